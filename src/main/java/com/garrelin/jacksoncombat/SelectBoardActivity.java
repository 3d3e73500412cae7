package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garrelin.mario.adventure.superjump.R;

/**
 * Holds the chosen board for the other screens; board 1 until one is chosen.
 */
public class SelectBoardActivity extends Activity {

	private static int selectedBoard = 1;

	public static int getSelectedBoard() {
		return selectedBoard;
	}

	public static void setSelectedBoard(int board) {
		selectedBoard = board;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_board);
	}

	public void onBoard1(View v) {
		selectBoard(1);
	}

	public void onBoard2(View v) {
		selectBoard(2);
	}

	// SelectLevelActivity's back starts this screen again, so it leaves the back stack here.
	private void selectBoard(int board) {
		setSelectedBoard(board);
		Intent intent = new Intent(this, SelectLevelActivity.class);
		intent.putExtra("selected board", board);
		startActivity(intent);
		finish();
	}
}
