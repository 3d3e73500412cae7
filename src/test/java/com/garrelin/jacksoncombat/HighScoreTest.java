/*
 * Fills the score table through GameDatabase, opens HighScoreActivity and reads its list rows back
 * through the adapter, then presses the back button. Rows must come highest score first, each with
 * a rank beside it.
 */
package com.garrelin.jacksoncombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.mario.adventure.superjump.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

    @Before
    public void setUp() {
        Host.newInstall();
        // Lets a bind to LocalService during the screen's setup get a real binder rather than
        // null.
        Host.bindLocalService();
    }

    /**
     * Throws a NullPointerException if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsRankScoreAndNameHighestFirst() {
        GameDatabase database = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
        database.insertScore(120, "Bo");
        database.insertScore(300, "Cy");
        HighScoreActivity scores = Robolectric.setupActivity(HighScoreActivity.class);
        ListView list = scores.findViewById(R.id.ID_list);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build a new row, whose text views are then read by
        // id.
        View first = list.getAdapter().getView(0, null, list);
        // The rank is position plus one, so row 0 shows 1.
        assertEquals("1", text(first, R.id.ID_txt_index));
        assertEquals("300", text(first, R.id.ID_txt_score));
        assertEquals("Cy", text(first, R.id.ID_txt_name));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(second, R.id.ID_txt_index));
        assertEquals("120", text(second, R.id.ID_txt_score));
        assertEquals("Bo", text(second, R.id.ID_txt_name));

        // The back button only has to finish the activity; no next screen is checked.
        scores.findViewById(R.id.ID_highscore_btn_back).performClick();
        assertTrue(scores.isFinishing());
    }
}
