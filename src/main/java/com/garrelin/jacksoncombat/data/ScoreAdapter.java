/*
 * Binds the rows of a score cursor to row_view list items, showing rank, score and name.
 */
package com.garrelin.jacksoncombat.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelin.mario.adventure.superjump.R;

public class ScoreAdapter extends CursorAdapter {

	public ScoreAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView txtIndex = view.findViewById(R.id.ID_txt_index);
		// Rank is position plus one, so it is right only when the cursor is sorted best first, as
		// getScores does.
		txtIndex.setText(Integer.toString(cursor.getPosition() + 1));
		TextView txtScore = view.findViewById(R.id.ID_txt_score);
		// Column 1 is score and column 2 is name, following the table order _id, score, name.
		txtScore.setText(cursor.getString(1));
		TextView txtName = view.findViewById(R.id.ID_txt_name);
		txtName.setText(cursor.getString(2));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing false leaves it to the list to attach the row itself.
		return inflater.inflate(R.layout.row_view, parent, false);
	}

}
