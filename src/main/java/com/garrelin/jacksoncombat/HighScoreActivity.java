/*
 * Shows stored high scores in a list: onCreate fills a ListView from a GameDatabase scores cursor
 * through ScoreAdapter and starts listening for call state. LocalService is bound in onStart and
 * unbound in onStop, and music stops while the phone rings or is off hook. The screen closes only
 * through onPrevious, since back does nothing, and onDestroy closes the cursor and removes the
 * call listener.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.data.ScoreAdapter;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

public class HighScoreActivity extends Activity {
	ListView listView;
	GameDatabase scoreDatabase;
	ScoreAdapter scoreAdapter;
	
	// sounds
	LocalService localService;
	/**
	 * Holds the bindService result; onStop unbinds only while it is true.
	 */
	boolean serviceBound = false;
	
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LocalService.LocalBinder binder = (LocalService.LocalBinder) service;
			localService = binder.getService();
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBound = false;
		}
		
	};

	/**
	 * Kept so onDestroy can unregister this same listener with LISTEN_NONE.
	 */
	private PhoneStateListener phoneListener;

	private void registerCallListener() {
		
		phoneListener = new PhoneStateListener() {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				
				// Ringing and off hook both stop the music; idle changes nothing, so music does
				// not restart after a call here.
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					// phone ringing
					if (localService != null)
						localService.stopMusic();
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					// not in call
				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					// a call is dialing, active or on hold
					if (localService != null)
						localService.stopMusic();
				}
				
				super.onCallStateChanged(state, incomingNumber);
			}
			
		};

		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// With no telephony service, no listener is registered.
		if (telephonyManager != null)
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	@Override
	public void onBackPressed() {
		// Back is swallowed; the screen closes only through onPrevious.
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.list_view);

	    scoreDatabase = GameDatabase.getInstance(HighScoreActivity.this);
		// The cursor stays open while the adapter reads it and is closed in onDestroy.
		Cursor scoreCursor = scoreDatabase.getScores();
		
		scoreAdapter = new ScoreAdapter(this, scoreCursor);
		
		listView = findViewById(R.id.ID_list);
		listView.setAdapter(scoreAdapter);
		
		registerCallListener();
	}


	public void onPrevious(View v) {
    	finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("===Main", "onStart: bind service");
    	// Binding completes asynchronously, so localService below is still null on the first
    	// start; music starts only when a reference from an earlier connection remains.
    	serviceBound = bindService(new Intent(this, LocalService.class), mConnection, Context.BIND_AUTO_CREATE);
    	
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(HighScoreActivity.this);
        // Unlike the game screen, a missing preference here means no music.
        String sound = pref.getString("sound setting", null);
        if (sound != null && sound.equals("on")) {
        	if (localService != null)
        		localService.playMusic(LocalService.MusicTrack.MAIN_SCREEN);
        }
	}

	@Override
    protected void onStop() {
    	super.onStop();

    	Log.d("===Main", "onStop: unbind service");
    	if (serviceBound) {
    		unbindService(mConnection);
    		serviceBound = false;
    	}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cursor through the adapter, which holds the one created in onCreate.
		scoreAdapter.getCursor().close();
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null)
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}
}
