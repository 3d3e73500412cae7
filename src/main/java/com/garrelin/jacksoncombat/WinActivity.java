/*
 * Shows the result of a cleared level: the score and coins passed in the Intent and their sum.
 * LocalService is bound in onStart, and the level-complete track plays once the connection arrives
 * if sound is on. The player can continue, which stops the music and returns
 * GameActivity.RESULT_RESTART_LEVEL, or open the shop; the back key is disabled. A banner ad and a
 * call-state listener are set up in onCreate and released in onDestroy along with the view tree.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

public class WinActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.win);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		LinearLayout layout = findViewById(R.id.admobRegion);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Intent intent = getIntent();
		// Missing extras count as 0; with score 1200 and coin 300 the total label shows 1500.
		int diem = intent.getIntExtra("score", 0);
		int coins = intent.getIntExtra("coin", 0);

		TextView mDiemThuong = findViewById(R.id.ID_win_tv_diem_thuong_rs);
		TextView mDiemResult = findViewById(R.id.ID_win_tv_diem_result);
		TextView mTongDiem = findViewById(R.id.ID_win_tv_tong_diem_rs);

		mDiemThuong.setText(Integer.toString(coins));
		mDiemResult.setText(Integer.toString(diem));
		mTongDiem.setText(Integer.toString(coins + diem));
		listenCallState();
	}
	boolean bound=false;
	LocalService localService;
	private ServiceConnection serviceConnection= new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LocalService.LocalBinder localBinder = (LocalService.LocalBinder)service;
			localService = localBinder.getService();
			bound=true;
			// Playback starts here because binding is asynchronous; on the first start, onStart's
			// own check still sees a null localService.
			String getSound = PreferenceManager.getDefaultSharedPreferences(WinActivity.this).getString("sound setting", null);
			if(getSound!=null&&getSound.equals("on"))
			{
				if(localService!=null)
					localService.playMusic(LocalService.MusicTrack.LEVEL_COMPLETE);
			}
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
		// This branch can play only when a service reference remains from an earlier binding, such
		// as after returning from the shop screen.
		String getSound = PreferenceManager.getDefaultSharedPreferences(this).getString("sound setting", null);
		if(getSound!=null&&getSound.equals("on"))
		{
			if(localService!=null)
				localService.playMusic(LocalService.MusicTrack.LEVEL_COMPLETE);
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
	public void onChoiTiep(View v)
	{
		// Stops the level-complete track before the screen closes.
		if(bound&&localService!=null)
			localService.stopMusic();
		setResult(GameActivity.RESULT_RESTART_LEVEL);
		finish();
	}
	@Override
	public void onBackPressed() {}

	public void onMuaHang(View v)
	{
		v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
		Intent intent = new Intent(this, ShopItemActivity.class);
		// Request code 1; onActivityResult only defers to super, so the shop's result code 11
		// changes nothing here.
		startActivityForResult(intent,1);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		releaseViews(findViewById(R.id.ID_win_root_view));
		System.gc();
	}
	/**
	 * Detaches background drawable callbacks depth-first, removing each group's children after
	 * recursing into them.
	 */
	private void releaseViews (View view) {
	    Drawable background = view.getBackground();
	    if ( background != null ) background.setCallback(null);

	    if (view instanceof ViewGroup) {
	    	ViewGroup gp = (ViewGroup) view;
	        for (int i=0; i<gp.getChildCount(); i++) { // release all child views recursively
	        	releaseViews( gp.getChildAt(i) );
	        }
	        gp.removeAllViews();
	    }
	}

	private AdView adView;
	private PhoneStateListener phoneStateListener;
	/**
	 * Pauses music on the ringing or off-hook states; an idle state leaves playback as it is.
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
