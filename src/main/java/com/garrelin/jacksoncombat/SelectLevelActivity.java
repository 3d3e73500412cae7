/*
 * Builds a 9-by-5 grid of level buttons for the board given in the launching Intent, unlocks as
 * many as the saved progress allows, and starts GameActivity when an unlocked level is tapped.
 * onCreate stores the board through SelectBoardActivity.setSelectedBoard, and onClick reads it
 * back from there, so both depend on that shared value. Music comes from LocalService, which is
 * started in onCreate, bound in onStart and unbound in onStop; a phone-state listener pauses it
 * during calls. A banner ad is loaded into the admobRegion layout and destroyed with the views in
 * onDestroy.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import java.util.ArrayList;

public class SelectLevelActivity extends Activity implements  OnClickListener {

	/**
	 * Should stay a multiple of columnCount: the row loop runs maxLevels/columnCount times with
	 * integer division, so 45/5 gives 9 full rows, and any remainder would create no buttons.
	 */
	private final int maxLevels = 45;
	private final int columnCount = 5;
	LocalService localService;
	/**
	 * Buttons are kept in creation order, so index i is row*columnCount+column and stands for
	 * level i+1; updateLevelButtons and onClick both rely on that order.
	 */
	ArrayList<Button> levelButtons;
	/**
	 * Set from bindService's return value and from the connection callbacks, cleared after
	 * onStop's unbind; it decides whether onStop calls unbindService.
	 */
	boolean bound=false;
	GameDatabase playerData;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_level);

		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.BANNER);

		LinearLayout layout = findViewById(R.id.admobRegion);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		Intent intent = getIntent();
		// Board 1 is used when the extra is missing.
		int selectedBoard = intent.getIntExtra("selected board", 1);
		SelectBoardActivity.setSelectedBoard(selectedBoard);

		TableLayout layoutSelect = findViewById(R.id.ID_table_layout);

	    final float scale = getResources().getDisplayMetrics().density;
	    // Converts 20 dp to pixels with rounding: at density 1.5 this is 20*1.5+0.5 = 30.5,
	    // truncated to 30, used as each button's bottom padding.
	    int pixels = (int) (20 * scale + 0.5f);

		Button bt;
		TableRow row;
		levelButtons = new ArrayList<Button>();

		for (int i = 0; i < maxLevels/columnCount; i++) {

			row = new TableRow(this);
			row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			for (int j = 0; j < columnCount; j++) {

				bt = new Button(this);
				bt.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// Every button starts with this background; updateLevelButtons then replaces it
				// for boss and locked levels.
				bt.setBackgroundResource(R.drawable.level_1);

				bt.setGravity(Gravity.CENTER);
				bt.setPadding(0, 0, 0, pixels);

				bt.setTextColor(Color.WHITE);
				bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				
				bt.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
				row.addView(bt);
				levelButtons.add(bt);
			}

			layoutSelect.addView(row, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		for(int i=0;i<levelButtons.size();i++)
			levelButtons.get(i).setOnClickListener(this);
		playerData = GameDatabase.getInstance(getApplicationContext());
		// The level count stored for this board decides how many buttons are unlocked.
		updateLevelButtons(playerData.getLevel(selectedBoard));

		// The sound preference, defaulting to "off", is passed to LocalService as an Intent extra
		// when the service is started.
		String getSound = PreferenceManager.getDefaultSharedPreferences(this).getString("sound setting", "off");
		Intent lsIntent = new Intent(this,LocalService.class);
		lsIntent.putExtra("sound setting", getSound);
		startService(lsIntent);
		listenCallState();
	}
	/**
	 * Numbers the first levelCount buttons and gives every fourth of them (levels 4, 8, 12, ...)
	 * the boss background; all later buttons get the lock background and no text. With levelCount
	 * 6, buttons 1 to 6 show numbers, button 4 is a boss, and 7 to 45 are locked; a count above 45
	 * is capped by the list size.
	 */
	private void updateLevelButtons(int levelCount)
	{
		for(int i=0;i<levelCount && i<levelButtons.size();i++)
		{
			Button button = levelButtons.get(i);
			button.setText(Integer.toString(i+1));
			if((i+1)%4==0)
				levelButtons.get(i).setBackgroundResource(R.drawable.level_bigboss);
		}
		for(int i=levelCount;i<levelButtons.size();i++)
		{
			levelButtons.get(i).setBackgroundResource(R.drawable.level_lock);
		}
	}
	/**
	 * Stores the LocalService taken from the binder; until this runs, localService stays null and
	 * each music call is skipped by its null check.
	 */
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
		// bindService returns before the connection exists, so on the first start localService is
		// still null and the playback below runs only when a reference from an earlier binding is
		// still held.
		bound=bindService(boundIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		String getSound = PreferenceManager.getDefaultSharedPreferences(this).getString("sound setting", null);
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
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,SelectBoardActivity.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Level buttons are created without an id, so this branch applies only to a view carrying
		// the previous-button id.
		if(v.getId()==R.id.ID_selectlevel_previous)
		{
			this.finish();			
			return;
		}
		if(v instanceof Button)
		{
			// Reread from the database at click time, so only buttons below the unlocked count
			// start a game; a click on a locked button passes through the loop and does nothing.
			int level = playerData.getLevel(SelectBoardActivity.getSelectedBoard());
			for(int i=0;i<level && i<levelButtons.size();i++)
			{
				Button levelButton = levelButtons.get(i);
				if(levelButton==v)
				{
					v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_image_select));
					// bound can be true before the connection arrives, which is why localService
					// is also checked before stopping the music.
					if(bound&&localService!=null)
						localService.stopMusic();
					Intent intent = new Intent(this, GameActivity.class);

					// Levels are 1-based: the button at index 0 starts level 1.
					intent.putExtra("level", (i+1));
					intent.putExtra("selected board", SelectBoardActivity.getSelectedBoard());

					startActivity(intent);

					this.finish();
				}
			}
		}
	}

	public void onPrevious(View v)
	{
		Intent intent = new Intent(this,SelectBoardActivity.class);
		startActivity(intent);
		finish();
	}

	private PhoneStateListener phoneStateListener;
	/**
	 * Pauses music when the phone rings or a call goes off-hook; a return to idle does not resume
	 * it. The listener is kept in a field so onDestroy can unregister the same instance.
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

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		releaseViews(findViewById(R.id.ID_selectlevel_rootview));
		System.gc();
	}
	/**
	 * Walks the tree depth-first, detaching each background drawable's callback, and removes a
	 * group's children only after recursing into them.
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
}
