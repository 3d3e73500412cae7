/*
 * Checks GameDatabase as a fresh install sees it: the unlocked level kept for each board, the
 * bought bullet and time counts, and the score table's order and maximum. Each test takes the
 * shared instance only after Host.newInstall has dropped the one before.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.garrelin.jacksoncombat.data.GameDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {

    private GameDatabase database;

    @Before
    public void setUp() {
        // Runs before getInstance so the instance returned is new and not one left over from an
        // earlier test.
        Host.newInstall();
        database = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachBoardKeepsItsOwnLevel() {
        // On a fresh install boards 1 and 19 start with level 1 unlocked, while board 20 reads 0.
        assertEquals(1, database.getLevel(1));
        assertEquals(1, database.getLevel(19));
        assertEquals(0, database.getLevel(20));
        database.updateLevel(2, 7);
        assertEquals(7, database.getLevel(2));
        assertEquals(1, database.getLevel(1));
    }

    @Test
    public void boughtBulletsAndTimeStartAtZeroAndAreKept() {
        assertEquals(0, database.getBuyBullet());
        assertEquals(0, database.getBuyTime());
        database.setBuyBullet(150);
        database.setBuyTime(50);
        assertEquals(150, database.getBuyBullet());
        assertEquals(50, database.getBuyTime());
    }

    @Test
    public void scoresComeHighestFirstAndTheMaximumIsZeroWithoutScores() {
        assertEquals(0, database.getMaxScore());
        database.insertScore(120, "Bo");
        database.insertScore(300, "Cy");
        // Inserted as 120, 300, 80, so the order read back below comes from sorting and not from
        // insertion.
        database.insertScore(80, "Al");
        assertEquals(300, database.getMaxScore());
        Cursor scores = database.getScores();
        scores.moveToFirst();
        // Column 2 holds the name: 300 by Cy comes first and 80 by Al last.
        assertEquals("Cy", scores.getString(2));
        scores.moveToLast();
        assertEquals("Al", scores.getString(2));
        scores.close();
    }
}
