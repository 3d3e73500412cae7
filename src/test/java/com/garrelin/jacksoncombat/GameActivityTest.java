/*
 * Robolectric tests that run GameActivity end to end: level loading and the HUD, one- and
 * two-finger controls, coins and power blocks, stomps, every enemy kind, the boss script, winning,
 * losing, the pause menu, and sound. setUp starts from a fresh install with the sound service
 * bound. start opens a board and level, gives the GameView a surface, and keeps its player; step
 * advances the game loop through Host. Tests drive the views with touches and clicks, then read
 * getters, map sprites, HUD texts and the intents the activity starts.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.garrelin.jacksoncombat.character.Actor;
import com.garrelin.jacksoncombat.character.Bouncer;
import com.garrelin.jacksoncombat.character.Chaser;
import com.garrelin.jacksoncombat.character.Creature;
import com.garrelin.jacksoncombat.character.Dasher;
import com.garrelin.jacksoncombat.character.Enemy;
import com.garrelin.jacksoncombat.character.Entity;
import com.garrelin.jacksoncombat.character.Jumper;
import com.garrelin.jacksoncombat.character.Patroller;
import com.garrelin.jacksoncombat.character.Player2;
import com.garrelin.jacksoncombat.character.Player;
import com.garrelin.jacksoncombat.character.PressTimer;
import com.garrelin.jacksoncombat.character.Projectile;
import com.garrelin.jacksoncombat.character.ReleaseTimer;
import com.garrelin.jacksoncombat.character.SpawnTimer;
import com.garrelin.jacksoncombat.character.Striker;
import com.garrelin.jacksoncombat.character.Timer;
import com.garrelin.jacksoncombat.character.WaitTimer;
import com.garrelin.jacksoncombat.character.Wanderer;
import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.map.MapRenderer;
import com.garrelin.jacksoncombat.map.TileMap;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private LocalService service;
    private ActivityController<GameActivity> game;
    private GameActivity activity;
    private GameView view;
    private Player2 player;

    @Before
    public void setUp() {
        Host.newInstall();
        service = Host.bindLocalService();
    }

    private void start(int board, int level) {
        game = Host.startGame(board, level);
        activity = game.get();
        view = Host.surface(activity, 800, 480);
        // The cast gives the tests Player2's getters and setters; it relies on the view's player
        // being a Player2.
        player = (Player2) view.player;
    }

    private void step(int frames) {
        Host.step(view, frames);
    }

    private void press(int id, boolean down) {
        // Only the down and up actions are sent, so a true press holds the button until a matching
        // false press releases it.
        Host.touch(activity.findViewById(id), down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
    }

    private int count(Class<?> kind) {
        return Host.count(view.getMap(), kind);
    }

    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aLevelLoadsWithThePlayerOnTheGroundAndTheHud() {
        start(1, 1);
        step(60);
        TileMap map = view.getMap();
        // Column 0 of row 10 is ground and column 21 is empty, which is the gap fallIntoTheGap
        // walks into.
        assertNotNull(map.getTile(0, 10));
        assertNull(map.getTile(21, 10));
        // The level must hold five Flipbook sprites in all.
        assertEquals(3, count(Creature.Flipbook.class) - 2);
        // After 60 frames the player's feet, y plus frame height, rest on the top of row 10.
        assertEquals(MapRenderer.tileToPixel(10), Math.round(player.getPosY() + player.getFrameHeight()));
        assertEquals("1", activity.getLevelView().getText().toString());
        assertEquals("0", text(R.id.ID_tv_total_score));
        assertEquals("0", text(R.id.ID_tv_total_coin));
        // Lives show as x followed by two digits, so 3 reads x03.
        assertEquals("x03", text(R.id.ID_tv_total_life));
        assertEquals("0", text(R.id.ID_tv_numbullet));
        assertEquals("0", text(R.id.ID_tv_time_has_power));
        assertEquals(View.INVISIBLE, activity.getBossBloodBar().getVisibility());
    }

    /** The second finger's index, for its ACTION_POINTER_DOWN and ACTION_POINTER_UP. */
    private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** Fingers as the window delivers them: finger i on the middle of the control with ids[i]. */
    private void fingers(int action, int... ids) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        // Pointer ids follow the order of the ids array, and each pointer sits at the centre of
        // its control in screen coordinates.
        for (int i = 0; i < ids.length; i++) {
            View control = activity.findViewById(ids[i]);
            int[] xy = new int[2];
            control.getLocationOnScreen(xy);
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[0] + control.getWidth() / 2f;
            at[i].y = xy[1] + control.getHeight() / 2f;
        }
        // Dispatching to the decor view lets the window route each finger to the view under it.
        // Times, meta state, device, source and flags are 0 and both precisions are 1.
        activity.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, ids.length, pointers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theControlsMoveJumpAndFire() {
        start(1, 1);
        step(60);
        float x = player.getPosX();
        fingers(MotionEvent.ACTION_DOWN, R.id.ID_bt_move_right);
        step(10);
        assertTrue(player.getPosX() > x);
        fingers(MotionEvent.ACTION_UP, R.id.ID_bt_move_right);
        x = player.getPosX();
        fingers(MotionEvent.ACTION_DOWN, R.id.ID_bt_move_left);
        step(10);
        assertTrue(player.getPosX() < x);

        // A second finger on jump while the first holds left
        fingers(MotionEvent.ACTION_POINTER_DOWN | SECOND, R.id.ID_bt_move_left, R.id.ID_btn_jump);
        x = player.getPosX();
        step(5);
        assertTrue(player.getVelY() < 0);
        assertTrue(player.getPosX() < x);
        fingers(MotionEvent.ACTION_POINTER_UP | SECOND, R.id.ID_bt_move_left, R.id.ID_btn_jump);
        fingers(MotionEvent.ACTION_UP, R.id.ID_bt_move_left);

        // One press of fire fires once, while another finger holds right and moves
        player.setBullets(2);
        fingers(MotionEvent.ACTION_DOWN, R.id.ID_bt_move_right);
        fingers(MotionEvent.ACTION_POINTER_DOWN | SECOND, R.id.ID_bt_move_right, R.id.ID_btn_fire);
        // Both move events still place a finger on fire, yet only one of the two bullets is spent
        // and one projectile exists, so the shot comes from the down alone.
        fingers(MotionEvent.ACTION_MOVE, R.id.ID_bt_move_right, R.id.ID_btn_fire);
        fingers(MotionEvent.ACTION_MOVE, R.id.ID_bt_move_right, R.id.ID_btn_fire);
        assertEquals(1, player.getBullets());
        assertEquals(1, count(com.garrelin.jacksoncombat.character.Projectile.class));

        // The clock toggles the charge. With 5 seconds it starts an attack, after 10 frames the
        // count is 4, and a second click ends the attack by the next frame.
        player.setTimerSeconds(5);
        activity.findViewById(R.id.ID_iv_clock).performClick();
        assertTrue(player.isAttacking());
        step(10);
        assertEquals(4, player.getTimerSeconds());
        activity.findViewById(R.id.ID_iv_clock).performClick();
        step(1);
        assertFalse(player.isAttacking());
    }

    private Wanderer item(int index) {
        Iterator it = view.getMap().spriteIterator();
        while (it.hasNext()) {
            Object sprite = it.next();
            if (sprite instanceof Wanderer && ((Wanderer) sprite).getIndex() == index)
                return (Wanderer) sprite;
        }
        return null;
    }

    /** Walks under the power block in column x, jumps into it and takes the item it launches. */
    private void hitBlockAndTake(int column, int index) {
        // The player stands under the block, and the jump is pressed and released.
        player.setPosX(MapRenderer.tileToPixel(column));
        step(5);
        press(R.id.ID_btn_jump, true);
        press(R.id.ID_btn_jump, false);
        Wanderer item = item(index);
        // The item's x is negative until the block launches it, so the loop waits up to 100 frames
        // for it to appear.
        for (int i = 0; i < 100 && item.getPosX() < 0; i++)
            step(1);
        assertTrue(item.getPosX() >= 0);
        // The player is placed with its feet level with the item's for one frame to take it, then
        // moved two columns away before 60 frames are stepped.
        player.setPosX(item.getPosX());
        player.setPosY(item.getPosY() + item.getFrameHeight() - player.getFrameHeight());
        step(1);
        player.setPosX(MapRenderer.tileToPixel(column + 2));
        step(60);
    }

    @Test
    public void coinsCountOnceAndPowerBlocksLaunchTheirItems() {
        start(1, 1);
        step(60);
        press(R.id.ID_bt_move_right, true);
        // Walking right until column 9 collects three coins at 5 points each, hence 15.
        while (player.getPosX() < MapRenderer.tileToPixel(9))
            step(1);
        press(R.id.ID_bt_move_right, false);
        assertEquals(3, player.getCoins());
        assertEquals(15, player.getScore());
        // Walking back over the same ground leaves the count at 3, so each coin counts once.
        press(R.id.ID_bt_move_left, true);
        step(40);
        press(R.id.ID_bt_move_left, false);
        assertEquals(3, player.getCoins());

        // The blocks at columns 12, 16 and 50 hold items 0, 1 and 2. Item 0 gives form 1 and 10
        // points, item 1 gives 50 bullets, and item 2 starts an attack.
        hitBlockAndTake(12, 0);
        assertEquals(1, player.getForm());
        assertEquals(25, player.getScore());
        hitBlockAndTake(16, 1);
        assertEquals(50, player.getBullets());
        hitBlockAndTake(50, 2);
        assertTrue(player.isAttacking());

        // A block with nothing above makes its item when hit
        int items = count(Wanderer.class);
        player.setPosX(MapRenderer.tileToPixel(54));
        step(5);
        press(R.id.ID_btn_jump, true);
        press(R.id.ID_btn_jump, false);
        step(60);
        assertEquals(items + 1, count(Wanderer.class));
    }

    private <T> T first(Class<T> kind) {
        return Host.first(view.getMap(), kind);
    }

    @Test
    public void aStompBeatsAnEnemyAndASideTouchStunsOrKills() {
        start(1, 1);
        step(60);
        // Dropped onto the first Enemy from 10 pixels above, the player sets its mode to 1, earns
        // 5 points and bounces up.
        Actor dog = first(Enemy.class);
        player.setPosX(dog.getPosX());
        player.setPosY(dog.getPosY() - player.getFrameHeight() - 10);
        step(10);
        assertEquals(1, dog.getMode());
        assertEquals(5, player.getScore());
        assertTrue(player.getVelY() < 0);

        // In the advanced form a side touch stuns; in the base form it kills
        step(60);
        Actor spider = null;
        // The last Enemy in the iteration other than dog becomes spider, so the level must hold a
        // second one.
        Iterator it = view.getMap().spriteIterator();
        while (it.hasNext()) {
            Object sprite = it.next();
            if (sprite instanceof Enemy && sprite != dog)
                spider = (Actor) sprite;
        }
        player.advance();
        step(30);
        // Two pixels left of the spider, with right held for 20 frames, the player walks into the
        // spider's side.
        player.setPosX(spider.getPosX() - player.getFrameWidth() - 2);
        press(R.id.ID_bt_move_right, true);
        step(20);
        press(R.id.ID_bt_move_right, false);
        // In form 1 the touch stuns without costing a life. 150 frames later the stun is over and
        // the form is back to 0.
        assertTrue(player.isStunned());
        assertEquals(3, player.getLives());
        step(150);
        assertFalse(player.isStunned());
        assertEquals(0, player.getForm());
        player.setPosX(spider.getPosX() - player.getFrameWidth() - 2);
        press(R.id.ID_bt_move_right, true);
        step(20);
        // In the base form the same touch sets mode 1, and 120 frames later one life is gone, like
        // the 1500 ms base-form stun in CharacterRulesTest.
        assertEquals(1, player.getMode());
        step(120);
        assertEquals(2, player.getLives());
    }

    @Test
    public void everyEnemyKindMovesFiresOrFalls() {
        activity = Host.startGame(1, 2).get();
        // A surface as wide as the map shows every enemy, so each starts to act
        view = Host.surface(activity, 4000, 480);
        player = (Player2) view.player;
        player.startAttack();
        // Every sprite's starting position is recorded so the loop below can tell which sprites
        // moved.
        Map<Entity, Float> xs = new HashMap<>();
        Map<Entity, Float> ys = new HashMap<>();
        Iterator it = view.getMap().spriteIterator();
        while (it.hasNext()) {
            Entity sprite = (Entity) it.next();
            xs.put(sprite, sprite.getPosX());
            ys.put(sprite, sprite.getPosY());
        }
        Dasher bar = first(Dasher.class);
        // The player is placed 5 pixels above the first Dasher, which must move vertically by the
        // end of the run.
        player.setPosX(bar.getPosX() + 10);
        player.setPosY(bar.getPosY() - player.getFrameHeight() - 5);
        // Patrollers hold still for their first five seconds
        step(330);
        for (Entity sprite : xs.keySet()) {
            // Walking kinds are checked only when canAct is true and must have changed x.
            // Patrollers and Dashers must have changed y.
            boolean walks = sprite instanceof Enemy || sprite instanceof Bouncer || sprite instanceof Jumper
                    || sprite instanceof Striker;
            if (walks && ((Actor) sprite).canAct())
                assertTrue(sprite.getClass().getSimpleName(), sprite.getPosX() != xs.get(sprite));
            if (sprite instanceof Patroller || sprite instanceof Dasher)
                assertTrue(sprite.getClass().getSimpleName(), sprite.getPosY() != ys.get(sprite));
        }
        assertTrue(count(Projectile.class) > 0);
        assertTrue(count(ExpiringSprite.class) > 0);

        // What falls below the screen's bottom is gone
        Class<?>[] kinds = { Enemy.class, Jumper.class, Striker.class, Chaser.class, Projectile.class, Player.class };
        // For the first sprite of each kind, y 481 is one pixel below the 480 screen, and one
        // update sets mode 3, the same rule the player follows.
        for (Class<?> kind : kinds) {
            Actor sprite = (Actor) first(kind);
            sprite.setPosY(481);
            sprite.update(16);
            assertEquals(kind.getSimpleName(), 3, sprite.getMode());
        }
    }

    @Test
    public void theBossFollowsItsScriptAndShowsItsHits() {
        start(1, 4);
        step(30);
        Player boss = first(Player.class);
        // On the boss level the blood bar is shown and reads 5/5.
        assertEquals(View.VISIBLE, activity.getBossBloodBar().getVisibility());
        assertEquals("5/5", text(R.id.ID_tv_blood));
        float x = boss.getPosX();
        float top = boss.getPosY();
        boolean jumped = false;
        float least = x;
        // Over 160 frames the loop records the boss's lowest x and whether it rose more than a
        // pixel above its start, showing that it walked left and jumped.
        for (int i = 0; i < 160; i++) {
            step(1);
            jumped |= boss.getPosY() < top - 1;
            least = Math.min(least, boss.getPosX());
        }
        assertTrue(least < x);
        assertTrue(jumped);
        assertTrue(count(Projectile.class) > 0);

        // A stomp on the boss costs it one hit
        step(60);
        player.setPosX(boss.getPosX() + 20);
        player.setPosY(boss.getPosY() - player.getFrameHeight() - 5);
        // The loop steps until the stomp lands or 20 frames pass, and one more frame runs before
        // the HUD is read.
        for (int i = 0; i < 20 && boss.getRemaining() == 5; i++)
            step(1);
        step(1);
        assertEquals(4, boss.getRemaining());
        assertEquals("4/5", text(R.id.ID_tv_blood));
        // Four of five hits left reads 4/5, and the progress is 4 * 100 / 5 = 80.
        assertEquals(80, activity.getBossBloodBar().getProgress());
    }

    @Test
    public void theGoalUnlocksTheNextLevelAndTheWinScreenLeadsOn() {
        start(1, 1);
        step(60);
        // With 4 coins set, walking into the Idle goal for 60 frames stops the game (mode 0) and
        // raises board 1's stored level to 2.
        player.setCoins(4);
        Creature.Idle goal = first(Creature.Idle.class);
        player.setPosX(goal.getPosX() - player.getFrameWidth() - 4);
        press(R.id.ID_bt_move_right, true);
        step(60);
        assertEquals(0, view.mode);
        assertEquals(2, GameDatabase.getInstance(activity).getLevel(1));
        // The win screen is started for a result, with the score and the coin count as extras.
        Intent win = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WinActivity.class.getName(), win.getComponent().getClassName());
        int score = player.getScore();
        assertEquals(score, win.getIntExtra("score", -1));
        assertEquals(4, win.getIntExtra("coin", -1));

        // Next finishes the win screen with a result code. Feeding that code back loads level 2,
        // adds the 4 coins to the score, clears the coins and sets mode 1 again.
        WinActivity winActivity = Robolectric.buildActivity(WinActivity.class, win).setup().get();
        winActivity.findViewById(R.id.ID_win_btn_next).performClick();
        assertTrue(winActivity.isFinishing());
        shadowOf(activity).receiveResult(win, shadowOf(winActivity).getResultCode(), null);
        assertEquals(2, view.level);
        assertEquals(score + 4, player.getScore());
        assertEquals(0, player.getCoins());
        assertEquals(1, view.mode);
    }

    private void fallIntoTheGap() {
        TileMap map = view.getMap();
        player.setPosX(MapRenderer.tileToPixel(21));
        // The loop stops once the map is replaced or the mode leaves 1, and in any case after 200
        // frames, so a missed fall cannot loop forever.
        for (int i = 0; i < 200 && view.getMap() == map && view.mode == 1; i++)
            step(1);
    }

    @Test
    public void losingALifeReloadsTheMapAndTheLastOpensTheLoseScreen() {
        start(1, 1);
        step(60);
        TileMap map = view.getMap();
        fallIntoTheGap();
        // A lost life shows as a new map object rather than a moved player, and the HUD is read 60
        // frames later.
        assertTrue(view.getMap() != map);
        assertEquals(2, player.getLives());
        step(60);
        assertEquals("x02", text(R.id.ID_tv_total_life));

        player.setLives(1);
        player.setCoins(3);
        fallIntoTheGap();
        assertEquals(0, view.mode);
        Intent lose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoseActivity.class.getName(), lose.getComponent().getClassName());
        // The lose screen's total is the score plus the 3 coins, the same sum the win path makes.
        assertEquals(player.getScore() + 3, lose.getIntExtra("totalscore", -1));
        assertEquals(1, lose.getIntExtra("level", -1));

        // Resume keeps the one remaining life and restarts play, with the player at column 3 after
        // 60 frames.
        shadowOf(activity).receiveResult(lose, GameActivity.RESULT_RESUME_GAME, null);
        assertEquals(1, player.getLives());
        assertEquals(1, view.mode);
        step(60);
        assertEquals(MapRenderer.tileToPixel(3), Math.round(player.getPosX()));

        // The lose screen covers the game, and the game goes on once it closes
        view.level = 3;
        game.pause().stop();
        shadowOf(activity).receiveResult(lose, GameActivity.RESULT_RESTART_MODE, null);
        game.start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, view.level);
        assertFalse(view.isGamePaused());
        assertEquals(3, player.getLives());
        assertEquals(0, player.getScore());

        // Main menu starts MainActivity and finishes the game activity.
        shadowOf(activity).receiveResult(lose, GameActivity.RESULT_MAIN_MENU, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replayAfterANewGameBringsBackTheNewGamesTotals() {
        start(1, 1);
        step(60);
        player.setScore(50);
        fallIntoTheGap();
        player.setLives(1);
        fallIntoTheGap();
        Intent lose = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(lose, GameActivity.RESULT_RESTART_MODE, null);
        // The player is read from the view again after the restart, so the changes below go to the
        // one the view now holds.
        player = (Player2) view.player;
        player.setScore(15);
        player.setCoins(3);
        activity.onBackPressed();
        // Replay restores the totals saved when the new game began, 0 and 0, not the earlier
        // game's score of 50.
        pauseDialogButton(R.id.ID_dialog_replay);
        assertEquals(0, player.getScore());
        assertEquals(0, player.getCoins());
    }

    private void pauseDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void pauseContinuesReplaysOrGoesBackToLevelSelect() {
        // The database starts with 10 bought bullets and 20 bought seconds; board 2 is set as the
        // selected board and is the one started.
        GameDatabase.getInstance(RuntimeEnvironment.getApplication()).setBuyBullet(10);
        GameDatabase.getInstance(RuntimeEnvironment.getApplication()).setBuyTime(20);
        SelectBoardActivity.setSelectedBoard(2);
        start(2, 1);
        step(60);
        // Tapping the level view pauses the game and shows the pause dialog, and Continue unpauses
        // it.
        activity.getLevelView().performClick();
        assertTrue(view.isGamePaused());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pauseDialogButton(R.id.ID_dialog_continue);
        assertFalse(view.isGamePaused());

        // Replay keeps the fewer bought bullets and restarts the level with the totals saved at its
        // start
        press(R.id.ID_btn_fire, true);
        press(R.id.ID_btn_fire, false);
        player.setScore(40);
        activity.onBackPressed();
        assertTrue(view.isGamePaused());
        TileMap map = view.getMap();
        pauseDialogButton(R.id.ID_dialog_replay);
        GameDatabase database = GameDatabase.getInstance(activity);
        assertEquals(9, database.getBuyBullet());
        assertEquals(20, database.getBuyTime());
        assertTrue(view.getMap() != map);
        assertEquals(0, player.getScore());
        assertEquals(9, player.getBoughtBullets());
        assertFalse(view.isGamePaused());

        // Back to level select stores the remaining 12 seconds as the bought time, starts level
        // select with board 2, and finishes the game.
        player.setTimerSeconds(12);
        activity.onBackPressed();
        pauseDialogButton(R.id.ID_dialog_back);
        assertEquals(12, database.getBuyTime());
        Intent levels = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLevelActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(2, levels.getIntExtra("selected board", -1));
        assertTrue(activity.isFinishing());
    }

    private boolean jumpSoundPlayed() {
        press(R.id.ID_btn_jump, true);
        press(R.id.ID_btn_jump, false);
        // The service's soundPool field is read by reflection so the shadow can report whether the
        // jump resource was played.
        SoundPool sounds = ReflectionHelpers.getField(service, "soundPool");
        return shadowOf(sounds).wasResourcePlayed(R.raw.jump);
    }

    @Test
    public void musicAndSoundEffectsGoThroughTheServiceWhileSoundIsOn() {
        start(1, 1);
        step(60);
        // The service's player field holds the music, and it is playing after 60 frames while the
        // sound setting is not off.
        MediaPlayer music = ReflectionHelpers.getField(service, "player");
        assertTrue(music.isPlaying());
        assertTrue(jumpSoundPlayed());
    }

    @Test
    public void theGameStaysSilentWhileSoundIsOff() {
        // With "sound setting" set to off, the service's player field stays null and the jump
        // sound is never played.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sound setting", "off").commit();
        start(1, 1);
        step(60);
        assertNull(ReflectionHelpers.getField(service, "player"));
        assertFalse(jumpSoundPlayed());
    }

    @Test
    public void theGoalNeverLowersTheStoredProgress() {
        // Stored progress 5 is above the level 2 that the goal would unlock, and collecting the
        // goal leaves it at 5.
        GameDatabase.getInstance(RuntimeEnvironment.getApplication()).updateLevel(1, 5);
        start(1, 1);
        step(10);
        view.onItemCollected(first(Creature.Idle.class));
        assertEquals(5, GameDatabase.getInstance(activity).getLevel(1));
    }

    @Test
    public void theBossLoopsThroughItsTimersAndSpawnsAtTheirEnd() {
        start(1, 4);
        step(10);
        Player boss = first(Player.class);
        // The script releases for 100 ms (moving left), waits for 100 ms (standing still), then
        // spawns with no length. Each update(16) after a long update lets the next timer begin.
        ArrayList<Timer> timers = new ArrayList<>();
        timers.add(new ReleaseTimer(100));
        timers.add(new WaitTimer(100));
        timers.add(new SpawnTimer(0));
        boss.setTimers(timers);
        boss.update(16);
        assertTrue(boss.getVelX() < 0);
        boss.update(90);
        boss.update(16);
        assertEquals(0, boss.getVelX(), 0);
        boss.update(100);
        boss.update(16);
        int shots = count(Projectile.class);
        boss.update(480);
        boss.update(16);
        // After the spawn the loop goes back to the release timer, and the new projectile appears
        // only once the main looper is idled.
        assertTrue(boss.getVelX() < 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(shots + 1, count(Projectile.class));

        // The loop holds while the boss is hit
        boss.setState(1);
        boss.update(500);
        assertEquals(0, boss.getVelX(), 0);
        assertFalse(timers.get(0).isFinished());

        // A move of no length ends at once
        boss.clone();
        // The list is refilled in place and the boss follows the new timers, so the boss holds
        // this list itself rather than a copy.
        timers.clear();
        timers.add(new ReleaseTimer(0));
        timers.add(new PressTimer(0));
        timers.add(new WaitTimer(100));
        // The zero-length release and press each end after one update, giving left, then right,
        // then standing still for the wait.
        boss.update(16);
        assertTrue(boss.getVelX() < 0);
        boss.update(16);
        assertTrue(boss.getVelX() > 0);
        boss.update(16);
        assertEquals(0, boss.getVelX(), 0);
    }
}
