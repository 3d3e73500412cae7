/*
 * Feeds hand-written level text to LevelLoader.parseLevel through an in-memory stream and checks
 * the TileMap it builds. The checks cover the map's size, which letters place tiles or sprites,
 * the Big Boss block and its commands, and the exceptions a malformed command lets escape. It also
 * checks how getMapResourceId falls back to map_1_1.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.garrelin.jacksoncombat.character.CountdownTimer;
import com.garrelin.jacksoncombat.character.Creature;
import com.garrelin.jacksoncombat.character.Player;
import com.garrelin.jacksoncombat.character.PressTimer;
import com.garrelin.jacksoncombat.character.ReleaseTimer;
import com.garrelin.jacksoncombat.character.SpawnTimer;
import com.garrelin.jacksoncombat.character.Timer;
import com.garrelin.jacksoncombat.character.WaitTimer;
import com.garrelin.jacksoncombat.map.TileMap;
import com.garrelin.mario.adventure.superjump.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {

    private Resources resources;
    private LevelLoader loader;

    @Before
    public void setUp() {
        resources = RuntimeEnvironment.getApplication().getResources();
        loader = new LevelLoader(resources);
    }

    private TileMap parse(String level) throws IOException {
        return loader.parseLevel(new ByteArrayInputStream(level.getBytes()), resources);
    }

    private static int sprites(TileMap map) {
        int n = 0;
        // The iterator advances in the update clause, so n counts every sprite once without
        // inspecting it.
        for (Iterator it = map.spriteIterator(); it.hasNext(); it.next())
            n++;
        return n;
    }

    @Test
    public void parseLevelSkipsCommentsAndSizesTheMapByItsLongestRow() throws IOException {
        // The comment line is skipped but the blank line still counts as a row, giving height 3;
        // width 7 is the length of "R ?zS4o", the longest row.
        TileMap map = parse("# a comment\nAB\n\nR ?zS4o\n");
        assertEquals(7, map.getWidth());
        assertEquals(3, map.getHeight());
        assertNotNull(map.getTile(0, 0));
        assertNotNull(map.getTile(1, 0));
        assertNull(map.getTile(0, 1));
        assertNotNull(map.getTile(0, 2));
        assertNull(map.getTile(4, 2));
        // Of ' ', '?', 'z', 'S' (past tile R) and '4' none places anything; 'o' places a coin
        assertEquals(1, sprites(map));
        assertTrue(map.spriteIterator().next() instanceof Creature.Flipbook);
        assertNull(map.getBoss());
    }

    @Test
    public void theBossBlockMayComeBeforeOrAfterItsLetter() throws IOException {
        String block = "Begin Big Boss\nBlood 7\nStand 100\nEnd Big Boss\n";
        Player before = (Player) parse(block + "   a\nAAAA\n").getBoss();
        TileMap after = parse("   a\nAAAA\n" + block);
        // Blood 7 sets the maximum count whether the block is parsed before its map rows or after
        // them.
        assertEquals(7, before.getMaxCount());
        assertEquals(7, ((Player) after.getBoss()).getMaxCount());
        // The four block lines are not rows; only "   a" and "AAAA" make up the height.
        assertEquals(2, after.getHeight());
    }

    @Test
    public void eachBossCommandGivesItsTimerOrSetting() throws IOException {
        // Expects one timer for each movement, wait and fire command, in the order written, with
        // the word's case ignored. Speed, Blood, the comment, the unknown Dance and
        // BOSS_IN_NORMAL_MAP add none.
        TileMap map = parse("Begin Big Boss\nSpeed FAST\nSpeed NOT_A_SPEED\nBlood 4\n# a note\nmoveleft 300\n"
                + "MoveRight 200\nJump\nStand 100\nStandLeft 150\nFire TYPE_BAGGUY_NHEN\nFire TYPE_UNKNOWN\n"
                + "Dance 3\nBOSS_IN_NORMAL_MAP\nEnd Big Boss\nc\n");
        Player boss = (Player) map.getBoss();
        List<Timer> timers = ReflectionHelpers.getField(boss, "timers");
        Class<?>[] kinds = { ReleaseTimer.class, PressTimer.class, CountdownTimer.class, WaitTimer.class,
            WaitTimer.class, SpawnTimer.class, SpawnTimer.class };
        assertEquals(kinds.length, timers.size());
        for (int i = 0; i < kinds.length; i++)
            assertSame(kinds[i], timers.get(i).getClass());
        // The known fire type gives spawn id 4 and the unknown one gives 0.
        assertEquals(4, ((SpawnTimer) timers.get(5)).getSpawnId());
        assertEquals(0, ((SpawnTimer) timers.get(6)).getSpawnId());
        assertEquals(4, boss.getMaxCount());
        // BOSS_IN_NORMAL_MAP leaves the boss paused; the block parsed below lacks it, and that
        // boss is not paused.
        assertTrue(boss.isPaused());
        float fast = boss.getJumpSpeed();
        boss.setSpeedLevel(1);
        // The speed read after parsing must be three times that of speed level 1; the tolerance
        // absorbs float rounding.
        assertEquals(fast, boss.getJumpSpeed() * 3, 1e-6);

        Player unpaused = (Player) parse("Begin Big Boss\nBlood 4\nEnd Big Boss\na\n").getBoss();
        assertFalse(unpaused.isPaused());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void aCommandWithoutItsArgumentStopsTheParse() throws IOException {
        // parseLevel does not catch the exception, so a missing argument ends the whole parse.
        parse("Begin Big Boss\nMoveLeft\nEnd Big Boss\n");
    }

    @Test(expected = NumberFormatException.class)
    public void aDurationThatIsNoNumberStopsTheParse() throws IOException {
        parse("Begin Big Boss\nStand long\nEnd Big Boss\n");
    }

    @Test
    public void aMapThatIsNotShippedFallsBackToTheFirst() {
        // Board 1 level 4 has its own resource, while board 1 level 3 and board 2 level 1 fall
        // back to map_1_1.
        assertEquals(R.raw.map_1_4, loader.getMapResourceId(1, 4, resources));
        assertEquals(R.raw.map_1_1, loader.getMapResourceId(1, 3, resources));
        assertEquals(R.raw.map_1_1, loader.getMapResourceId(2, 1, resources));
    }
}
