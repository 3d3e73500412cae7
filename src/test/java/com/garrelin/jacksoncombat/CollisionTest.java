/*
 * Robolectric tests for GameView's collision queries, run against a live board 1, level 1 on an
 * 800 by 480 surface: sprite overlap, tiles and map edges, power blocks, and moving bars. setUp
 * makes a fresh install, binds the sound service and starts the game so the view has a map. The
 * helpers build sprites from blank frames and place them, and each query is given the position the
 * sprite would move to.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.garrelin.jacksoncombat.character.Actor;
import com.garrelin.jacksoncombat.character.Animation2;
import com.garrelin.jacksoncombat.character.Chaser;
import com.garrelin.jacksoncombat.character.Creature;
import com.garrelin.jacksoncombat.character.Dasher;
import com.garrelin.jacksoncombat.character.Enemy;
import com.garrelin.jacksoncombat.character.Entity;
import com.garrelin.jacksoncombat.character.Launcher;
import com.garrelin.jacksoncombat.character.Projectile;
import com.garrelin.jacksoncombat.map.MapRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CollisionTest {

    private GameView view;

    @Before
    public void setUp() {
        Host.newInstall();
        Host.bindLocalService();
        view = Host.surface(Host.startGame(1, 1).get(), 800, 480);
    }

    private static Animation2 frame(int width, int height) {
        Animation2 animation = new Animation2();
        animation.addFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), 100);
        return animation;
    }

    /**
     * Generic so the placed sprite comes back as its own type and can be used directly as an
     * argument.
     */
    private static <T extends Entity> T at(T sprite, float x, float y) {
        sprite.setPosX(x);
        sprite.setPosY(y);
        return sprite;
    }

    private static Enemy enemy(int width, int height) {
        Animation2 a = frame(width, height);
        return new Enemy(a, a, a, a, a);
    }

    @Test
    public void spritesCollideOnlyWhenTheyOverlap() {
        Enemy a = at(enemy(10, 10), 0, 0);
        // Boxes are half-open. Sprites 10 pixels wide at x 0 and x 10 only touch, so they don't
        // collide, while one at 9, 9 overlaps by one pixel. A sprite paired with itself is not
        // reported.
        assertFalse(view.isColliding(a, a));
        assertFalse(view.isColliding(a, at(enemy(10, 10), 10, 0)));
        assertFalse(view.isColliding(a, at(enemy(10, 10), 0, 10)));
        Enemy b = at(enemy(10, 10), 9, 9);
        assertTrue(view.isColliding(a, b));
        // Once the second sprite's state is 1, the same pair no longer collides.
        b.setState(1);
        assertFalse(view.isColliding(a, b));

        // A rising coin is passed through only as the second sprite
        Creature.Flipbook coin = at(new Creature.Flipbook(frame(10, 10), frame(10, 10)), 5, 5);
        coin.setFrame(1);
        assertFalse(view.isColliding(a, coin));
        assertTrue(view.isColliding(coin, a));

        // A chaser's box is shifted by a twentieth of its frame
        Animation2 c = frame(40, 60);
        // The frame is 40 wide, so a twentieth is 2 pixels. That shift moves the chaser's box from
        // -41..-1 to -39..1, which overlaps a at 0, while a plain enemy at -41 stays clear.
        Chaser chaser = at(new Chaser(c, c, c, c, c), -41, 0);
        assertTrue(view.isColliding(a, chaser));
        assertFalse(view.isColliding(a, at(enemy(40, 60), -41, 0)));
    }

    @Test
    public void tilesStopCreaturesAndTheMapEdgesCountAsTiles() {
        int tile = MapRenderer.getTileSize();
        int ground = MapRenderer.tileToPixel(10);
        Enemy walker = at(enemy(tile, tile), tile * 5, ground - tile);
        // A walker with its bottom exactly on row 10 is clear. One pixel lower it hits, and the
        // returned point holds tile coordinates with y equal to row 10.
        assertNull(view.findTileCollision(walker, tile * 5, ground - tile));
        Point hit = view.findTileCollision(walker, tile * 5, ground - tile + 1);
        assertEquals(10, hit.y);
        // A move one pixel past the left edge, or far enough right that the right side passes the
        // map's width, also reports a hit.
        assertNotNull(view.findTileCollision(walker, -1, ground - tile));
        assertNotNull(view.findTileCollision(walker, MapRenderer.tileToPixel(view.getMap().getWidth()) - tile + 1,
                ground - tile));

        // A fast fall over the ground is still stopped by it
        Enemy faller = at(enemy(tile, tile), tile * 5, 0);
        // Asked to move four tiles below the ground in one step, the faller still reports row 10,
        // the first solid row on its path.
        assertEquals(10, view.findTileCollision(faller, tile * 5, ground + tile * 4).y);

        // Only armed projectiles hit tiles
        Animation2 p = frame(tile / 2, tile / 2);
        Projectile shot = at(new Projectile(p, p, p, p), tile * 5, ground - 2);
        assertNull(view.findTileCollision(shot, tile * 5, ground));
        shot.setArmed(true);
        assertNotNull(view.findTileCollision(shot, tile * 5, ground));
    }

    @Test
    public void powerBlocksStopOnlyWhatReachesThemFromOutside() {
        Launcher block = Host.first(view.getMap(), Launcher.class);
        step();
        float top = block.getPosY();
        int tile = MapRenderer.getTileSize();
        Enemy below = at(enemy(tile, tile), block.getPosX(), top + tile);
        // Sitting exactly on the block's bottom edge is no hit. Moving up (negative velocity) one
        // pixel into it returns the block.
        assertNull(view.findBlockCollision(below, block.getPosX(), top + tile));
        below.setVelY(-0.5f);
        assertSame(block, view.findBlockCollision(below, block.getPosX(), top + tile - 1));
        // A falling creature whose top is already below the block's top falls on through
        below.setVelY(0.5f);
        assertNull(view.findBlockCollision(below, block.getPosX(), top + tile - 1));
        Enemy above = at(enemy(tile, tile), block.getPosX(), top - tile);
        above.setVelY(0.5f);
        // From above, a falling creature one pixel into the block's top lands on it, unless its
        // state is 1.
        assertSame(block, view.findBlockCollision(above, block.getPosX(), top - tile + 1));
        above.setState(1);
        assertNull(view.findBlockCollision(above, block.getPosX(), top - tile + 1));
    }

    private void step() {
        Host.step(view, 1);
    }

    @Test
    public void aFallingBarIsMetFromAnySide() {
        Dasher bar = at(new Dasher(frame(50, 10)), 100, 100);
        view.getMap().addSprite(bar);
        Actor walker = at(enemy(10, 10), 0, 0);
        // With the 50 by 10 bar at 100, 100 and a 10 by 10 walker, positions 91, 91 and 149, 109
        // overlap by a pixel and hit. Positions 150, 100 and 100, 110 only touch the bar's right
        // and bottom edges and miss.
        assertNull(view.findPlatformCollision(walker, 40, 95));
        assertSame(bar, view.findPlatformCollision(walker, 91, 91));
        assertSame(bar, view.findPlatformCollision(walker, 149, 109));
        assertNull(view.findPlatformCollision(walker, 150, 100));
        assertNull(view.findPlatformCollision(walker, 100, 110));

        // A creature rising into the bar stops right under it
        Enemy riser = at(enemy(10, 30), 120, 112);
        riser.setVelY(-0.5f);
        view.getMap().addSprite(riser);
        step();
        // The riser's top starts at 112, just under the bar's bottom at 110, and one step upward
        // leaves its y at exactly 110.
        assertEquals(110, riser.getPosY(), 0);
    }
}
