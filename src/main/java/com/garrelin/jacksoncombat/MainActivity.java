/*
 * Main menu with no title bar: each button handler starts one screen on top of this one without
 * finishing it, so Back from board selection, high scores or sound settings returns here.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garrelin.mario.adventure.superjump.R;

/**
 * The launcher and main menu. GameActivity's RESULT_MAIN_MENU comes back here.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
	}

	public void onPlay(View v) {
		startActivity(new Intent(this, SelectBoardActivity.class));
	}

	public void onHighScore(View v) {
		startActivity(new Intent(this, HighScoreActivity.class));
	}

	public void onSoundConf(View v) {
		startActivity(new Intent(this, SoundConfActivity.class));
	}
}
