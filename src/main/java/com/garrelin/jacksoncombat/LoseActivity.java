/*
 * Shows the final total score and level taken from the launching Intent, lets the player store
 * that total under a typed name, and plays the game-over track once the sound service connects.
 * The service is bound in onStart and unbound in onStop, and the bound flag guards the unbind.
 * Playback starts in onServiceConnected rather than onCreate, because localService is only set
 * there. The three choice buttons all go through answer, which stops the music before it sets the
 * result code and finishes.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

/**
 * Shows the total and the level after the last life is lost. Each choice answers GameActivity
 * with its result code.
 */
public class LoseActivity extends Activity {

	private int totalScore;
	/**
	 * Set from bindService's return value in onStart and cleared on disconnect or unbind, so
	 * onStop calls unbindService only for a binding that was made.
	 */
	boolean bound=false;
	LocalService localService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lose);

		Intent intent = getIntent();
		// A missing extra reads as 0, so the screen shows 0 and onSave would store a total of 0.
		totalScore = intent.getIntExtra("totalscore", 0);
		int level = intent.getIntExtra("level", 0);
		((TextView) findViewById(R.id.ID_lose_tv_score)).setText(Integer.toString(totalScore));
		((TextView) findViewById(R.id.ID_lose_tv_level)).setText(Integer.toString(level));
	}
	private ServiceConnection serviceConnection= new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LocalService.LocalBinder localBinder = (LocalService.LocalBinder)service;
			localService = localBinder.getService();
			bound=true;
			String getSound = PreferenceManager.getDefaultSharedPreferences(LoseActivity.this).getString("sound setting", null);
			// Music plays only when the preference is exactly "on"; an unset preference comes back
			// as null and stays silent.
			if(getSound!=null&&getSound.equals("on"))
				localService.playMusic(LocalService.MusicTrack.GAME_OVER);
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			bound=false;
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		bound=bindService(new Intent(this,LocalService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(bound)
		{
			unbindService(serviceConnection);
			bound=false;
		}
	}
	@Override
	public void onBackPressed() {}

	public void onSave(View v)
	{
		String name = ((EditText) findViewById(R.id.ID_lose_et_name)).getText().toString();
		// Saving leaves the screen open, so each further press calls insertScore again with
		// whatever name is typed, an empty one included.
		GameDatabase.getInstance(this).insertScore(totalScore, name);
	}
	public void onResumeGame(View v)
	{
		answer(GameActivity.RESULT_RESUME_GAME);
	}
	public void onRestartMode(View v)
	{
		answer(GameActivity.RESULT_RESTART_MODE);
	}
	public void onMainMenu(View v)
	{
		answer(GameActivity.RESULT_MAIN_MENU);
	}
	// The game-over music stops first, or GameActivity's music would not start over it.
	private void answer(int resultCode)
	{
		if(bound&&localService!=null)
			localService.stopMusic();
		setResult(resultCode);
		finish();
	}
}
