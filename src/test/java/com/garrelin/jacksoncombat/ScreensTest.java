/*
 * Drives the menu, board select, level select and lose screens with Robolectric. It checks the
 * intents they start, the buttons they draw and the results they return. Every test starts from a
 * fresh database and selected board 1, with a real LocalService bound, so the lose screen's music
 * can be read back from the service. Started activities are never run; only their intents are
 * inspected.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private LocalService service;

    @Before
    public void setUp() {
        Host.newInstall();
        // The service is kept so the music check can read its player.
        service = Host.bindLocalService();
    }

    private static String started(Activity activity) {
        // Each call takes the next queued intent, so clicks and checks must alternate; with
        // nothing queued this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMainMenuOpensItsThreeScreens() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.ID_main_btn_play).performClick();
        assertEquals(SelectBoardActivity.class.getName(), started(menu));
        menu.findViewById(R.id.ID_main_btn_highscore).performClick();
        assertEquals(HighScoreActivity.class.getName(), started(menu));
        menu.findViewById(R.id.ID_main_btn_sound).performClick();
        assertEquals(SoundConfActivity.class.getName(), started(menu));
    }

    @Test
    public void aBoardButtonOpensLevelSelectWithThatBoard() {
        SelectBoardActivity boards = Robolectric.setupActivity(SelectBoardActivity.class);
        boards.findViewById(R.id.ID_selectboard_btn_2).performClick();
        Intent levels = shadowOf(boards).getNextStartedActivity();
        assertEquals(SelectLevelActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(2, levels.getIntExtra("selected board", -1));
        // The board is also kept in a static field that newInstall resets to 1, so the 2 here
        // comes from the click.
        assertEquals(2, SelectBoardActivity.getSelectedBoard());
    }

    private static Button levelButton(Activity levels, int number) {
        TableLayout table = levels.findViewById(R.id.ID_table_layout);
        // Buttons sit five to a row: level 6 is row 1, column 0, and level 45 is row 8, column 4.
        TableRow row = (TableRow) table.getChildAt((number - 1) / 5);
        return (Button) row.getChildAt((number - 1) % 5);
    }

    private static int background(Button button) {
        // Gives the drawable resource the background was created from, so images can be compared
        // by id.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static SelectLevelActivity levelSelect(int board, int unlocked) {
        // Stored before the activity is built, so the value is in the database when the screen
        // sets up.
        GameDatabase.getInstance(RuntimeEnvironment.getApplication()).updateLevel(board, unlocked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLevelActivity.class)
                .putExtra("selected board", board);
        return Robolectric.buildActivity(SelectLevelActivity.class, intent).setup().get();
    }

    @Test
    public void levelSelectNumbersTheUnlockedLevelsWithEveryFourthAsBoss() {
        SelectLevelActivity levels = levelSelect(1, 5);
        // With 5 unlocked, buttons 1 to 5 carry their numbers and level 4 shows the boss image; 6
        // shows the lock with no text, and 45 the lock.
        for (int i = 1; i <= 5; i++)
            assertEquals(Integer.toString(i), levelButton(levels, i).getText().toString());
        assertEquals(R.drawable.level_1, background(levelButton(levels, 3)));
        assertEquals(R.drawable.level_bigboss, background(levelButton(levels, 4)));
        assertEquals(R.drawable.level_1, background(levelButton(levels, 5)));
        assertEquals(R.drawable.level_lock, background(levelButton(levels, 6)));
        assertEquals("", levelButton(levels, 6).getText().toString());
        assertEquals(R.drawable.level_lock, background(levelButton(levels, 45)));
    }

    /** A finger's tap on the middle of where the view is drawn, as the window delivers it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Adding half the view's size to its on-screen position gives its centre, in the
        // coordinates the root view receives.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the touch posted to the main looper before the test looks for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnlockedLevelStartsTheGameAndALockedOneNothing() {
        SelectLevelActivity levels = levelSelect(2, 5);
        // Level 6 is past the 5 unlocked on board 2, so tapping it queues no intent.
        tap(levelButton(levels, 6));
        assertNull(shadowOf(levels).getNextStartedActivity());
        tap(levelButton(levels, 5));
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The game intent carries the tapped level and the board the screen was opened with.
        assertEquals(5, game.getIntExtra("level", -1));
        assertEquals(2, game.getIntExtra("selected board", -1));
    }

    @Test
    public void theLoseScreenSavesTheScoreAndAnswersEachChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoseActivity.class)
                .putExtra("totalscore", 1234).putExtra("level", 6);
        // Each row pairs a button with the result code the lose screen must return for it.
        int[][] choices = {
            { R.id.ID_lose_btn_resume, GameActivity.RESULT_RESUME_GAME },
            { R.id.ID_lose_btn_restart, GameActivity.RESULT_RESTART_MODE },
            { R.id.ID_lose_btn_main_menu, GameActivity.RESULT_MAIN_MENU },
        };
        for (int[] choice : choices) {
            // A new activity for each choice, because each click finishes the one it was made on.
            LoseActivity lose = Robolectric.buildActivity(LoseActivity.class, intent).setup().get();
            lose.findViewById(choice[0]).performClick();
            assertTrue(lose.isFinishing());
            assertEquals(choice[1], shadowOf(lose).getResultCode());
        }

        // With sound on the game-over music plays
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sound setting", "on").commit();
        LoseActivity lose = Robolectric.buildActivity(LoseActivity.class, intent).setup().get();
        // The private player field of the bound service shows which music the lose screen started.
        MediaPlayer music = ReflectionHelpers.getField(service, "player");
        assertEquals(R.raw.background5_game_over, shadowOf(music).getSourceResId());
        // Score and level are shown as the intent extras gave them.
        assertEquals("1234", ((TextView) lose.findViewById(R.id.ID_lose_tv_score)).getText().toString());
        assertEquals("6", ((TextView) lose.findViewById(R.id.ID_lose_tv_level)).getText().toString());
        ((EditText) lose.findViewById(R.id.ID_lose_et_name)).setText("Ann");
        lose.findViewById(R.id.ID_lose_btn_save).performClick();
        // Saving inserts the score under the typed name; it comes back as the first row, with the
        // score in column 1 and the name in column 2.
        Cursor scores = GameDatabase.getInstance(lose).getScores();
        assertTrue(scores.moveToFirst());
        assertEquals(1234, scores.getInt(1));
        assertEquals("Ann", scores.getString(2));
        scores.close();
    }
}
