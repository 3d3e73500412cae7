/*
 * Shows a sound on/off button, keeps the "sound setting" preference in step with it, and starts or
 * stops the main-screen music in LocalService on each toggle. onCreate sets the button image from
 * the preference, and onSoundOnOff flips the state, swaps the image and saves "on" or "off". A
 * banner ad is shown, and a call-state listener pauses music during calls.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

public class SoundConfActivity extends Activity {
	boolean soundOn;
	ImageButton soundButton;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_conf);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		LinearLayout layout = findViewById(R.id.admobRegion);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Here a missing preference counts as "on", unlike the level screen's "off", so with no
		// saved value the sound-on image is shown.
		String getSound = PreferenceManager.getDefaultSharedPreferences(this).getString("sound setting", "on");
		soundOn = false;
		if(getSound!=null&&getSound.equals("on"))
			soundOn = true;
		soundButton = findViewById(R.id.ID_soundconf_btn_sound);
		if(soundOn)
			soundButton.setBackgroundResource(R.drawable.btn_sound_on);
		else
			soundButton.setBackgroundResource(R.drawable.btn_sound_off);
		listenCallState();
	}
	/**
	 * bound follows bindService's result and the connection callbacks, and guards the unbind in
	 * onStop.
	 */
	boolean bound=false;
	LocalService localService;
	private ServiceConnection serviceConnection= new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LocalService.LocalBinder localBinder = (LocalService.LocalBinder)service;
			localService = localBinder.getService();
			bound=true;
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			bound=false;
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		Intent boundIntent = new Intent(this,LocalService.class);
		bound=bindService(boundIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		String getSound = PreferenceManager.getDefaultSharedPreferences(this).getString("sound setting", "on");
		if(getSound!=null&&getSound.equals("on"))
		{
			if(localService!=null)
				localService.playMusic(LocalService.MusicTrack.MAIN_SCREEN);
		}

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
	/**
	 * The back key is ignored; onQuayLai closes the screen.
	 */
	public void onBackPressed() {
	}

	public void onQuayLai(View v)
	{
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
		finish();
	}
	/**
	 * Music changes only when a service reference is held, but the preference is saved either way,
	 * e.g. toggling off with no connection still stores "off".
	 */
	public void onSoundOnOff(View v)
	{
		soundOn=!soundOn;
		if(soundOn)
		{
			soundButton.setBackgroundResource(R.drawable.btn_sound_on);
			if(localService!=null)
				localService.playMusic(LocalService.MusicTrack.MAIN_SCREEN);
		}
		else
		{
			soundButton.setBackgroundResource(R.drawable.btn_sound_off);
			if(localService!=null)
				localService.stopMusic();
		}
		String songOnOff = soundOn?"on":"off";
		SharedPreferences.Editor sEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		sEditor.putString("sound setting", songOnOff);
		// commit writes the preference to storage before returning.
		sEditor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	private PhoneStateListener phoneStateListener;
	/**
	 * Registers a listener that pauses music when a call rings or goes off-hook; onDestroy removes
	 * it with LISTEN_NONE.
	 */
	private void listenCallState()
	{
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING) {
					if (localService != null)
					{
						localService.pauseMusic();
					}
				} else if(state == TelephonyManager.CALL_STATE_IDLE) {
					// nothing to do while idle
				} else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if (localService != null)
					{
						localService.pauseMusic();
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
