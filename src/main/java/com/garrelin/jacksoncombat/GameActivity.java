/*
 * Runs one game screen. onCreate reads the level and board extras and sets the layout, then a
 * runnable posted 100 ms later builds the GameView, binds the HUD and control views, hides the
 * loading text and binds LocalService for music. Touches on the control area and its four buttons
 * go to handleTouch, which stores each button's pressed state in its text and hands it to
 * updateButtonState, which drives the Player2 and plays effects. The back key, the pause button
 * and a return after a lifecycle pause all show PauseDialog and pause the GameView and music,
 * while onActivityResult maps result codes to restarting, resuming, advancing or leaving.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelin.jacksoncombat.character.Player2;
import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.screen.ScreenMetrics;
import com.garrelin.jacksoncombat.sound.LocalService;
import com.garrelin.mario.adventure.superjump.R;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends Activity implements View.OnTouchListener {
		
	/**
	 * Created in loadRunnable, so it is null until that runs; onResume and onPause check for this,
	 * and touch handling relies on bindViews attaching its listeners only after the view exists.
	 */
	private GameView gameView;
	/**
	 * Comes from the "level" intent extra, 0 when absent; here it is only returned by getLevel.
	 */
	private int level;

    /**
     * Comes from the "selected board" intent extra, 1 when absent.
     */
    private int selectedBoard;

    // BUTTONS
    private Button leftButton;
    private Button rightButton;
    private Button jumpButton;
    private Button fireButton;

    // TOP VIEWS
    private Button levelButton;
	private TextView scoreView;
	private TextView lifeView;
	private TextView coinView;
    private TextView bulletView;

    private ProgressBar bossBloodBar;
    private TextView bloodView;
    private TextView powerTimeView;
    private ImageView clockView;

    /**
     * Parent of the control buttons; findButtonAt searches its view tree to map a screen point to
     * a button.
     */
    private LinearLayout controlsLayout;

    /**
     * Set to this in onCreate so that loadRunnable can construct the GameView.
     */
    private Context context;

    private ScreenMetrics screenMetrics;
    
    // sounds
    LocalService localService;
    /**
     * Set by the lifecycle onPause and read by onResume to show the pause dialog again; the result
     * handlers clear it when play continues.
     */
    private boolean paused;
    /**
     * Holds the last bindService result and follows the connection callbacks; onStop unbinds only
     * while it is true.
     */
    boolean serviceBound = false;
    /**
     * Set only when the service connects with the "sound setting" preference at "on"; it gates
     * playSoundEffect and the music restarts in the pause dialog.
     */
    boolean soundOn;
    
    private Handler handler = new Handler();

    /**
     * Becomes true at the end of loadRunnable, so onStart binds only after it; on first launch the
     * runnable itself does the first binding after onStart has run.
     */
    boolean loaded;

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            LocalService.LocalBinder localBinder = (LocalService.LocalBinder) binder;
            localService = localBinder.getService();
            serviceBound = true;
            
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(GameActivity.this);
            // A missing preference counts as "on", so sound starts by default.
            String sound = pref.getString("sound setting", "on");
            if (sound != null && sound.equals("on") && localService != null) {
            	soundOn = true;
            	localService.playMusic(LocalService.MusicTrack.GAME_SCREEN);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
        }
    };
    
    // load runnable
    private final Runnable loadRunnable = new Runnable() {
		
		@Override
		public void run() {
	    	loaded = false;

            Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
            TextView loadView = findViewById(R.id.ID_tv_load_screen);
            loadView.setTypeface(font);
            loadView.setText("Loading");

            // create our surface view
            gameView = new GameView(context);
            RelativeLayout gameLayout = findViewById(R.id.ID_surface_view);
            // The GameView is attached only when its holder layout is found; bindViews comes
            // after, so the touch listeners it installs always see a created gameView.
            if (gameLayout != null && gameView != null)
            	gameLayout.addView(gameView);
            
            bindViews();
            
            loadView.setVisibility(View.INVISIBLE);

            loaded = true;

            Intent service = new Intent(GameActivity.this, LocalService.class);
            // First binding of the sound service; onStart rebinds on later starts because loaded
            // is now true, and onStop undoes either binding.
            serviceBound = bindService(service, mConnection, Context.BIND_AUTO_CREATE);
		}
	};

    // Walks the controls layout breadth-first and returns the button under the given screen point
    private Button findButtonAt(int x, int y) {
    	// The list doubles as a queue: children appended during the loop are visited by the same
    	// index, so the tree is searched level by level and the first matching Button in that
    	// order is returned.
    	List<View> children = new ArrayList<View>();
    	
    	if (controlsLayout instanceof ViewGroup) {
    		children.add(controlsLayout);
    		for (int i = 0; i < children.size(); i++) {
    			View view = children.get(i);
    			int[] viewCoords = new int[2];
    			view.getLocationOnScreen(viewCoords);
    			int image_bottom = viewCoords[1] + view.getHeight();
    			int image_right = viewCoords[0] + view.getWidth();
    			// A view passes when the point lies at or before its right and bottom screen edges
    			// and at or after the left and top values from getLeft and getTop.
    			boolean shouldCheck
    				=  image_bottom >= y
    				&& image_right >=x
    				&&	view.getLeft() <= x
    				&& view.getTop() <= y;
    					
    			// FrameLayouts are always descended whether or not the point is inside them, so
    			// buttons nested in one are still reached.
    			if (shouldCheck || view instanceof FrameLayout) {
    				if (view instanceof Button)
    					return (Button) view;
    				
    				children.addAll(getChildViews(view));
    			}
    		}
    	}
    	
    	// Null when the controls layout is missing or no button matches; callers then leave every
    	// button's text as it was.
    	return null;
	}
    
    /**
     * Returns the direct children of a ViewGroup in index order, or an empty list for any other
     * view.
     */
    private ArrayList<View> getChildViews(View view) {
		ArrayList<View> children = new ArrayList<View>();
		
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			if (group.getChildCount() > 0) {
				for (int i = 0; i < group.getChildCount(); i++) {
					children.add(group.getChildAt(i));
				}
			}
		}
		
		return children;
	}

	// The button text ("UP" / "DOWN") holds each button's pressed state
	private void handleTouch(MotionEvent event, View v) {
		// Buttons under some pointer during a move; subtracting them from allButtons yields the
		// buttons that no finger covers.
		ArrayList<Button> downButtons = new ArrayList<Button>();
		ArrayList<Button> allButtons = new ArrayList<Button>();
    	allButtons.add(fireButton);
        allButtons.add(jumpButton);
        allButtons.add(leftButton);
        allButtons.add(rightButton);
        
        // Saved before any text changes so that fire reacts only to a change of state, giving at
        // most one consumeBullet call per press.
        CharSequence firePreviousText = fireButton.getText();
        
    	int actionEvent = event.getAction() & MotionEvent.ACTION_MASK;
    	// The low byte of the action gives its kind; shifting by the pointer id shift yields the
    	// index of the pointer that went down or up, which is 0 for a plain DOWN or UP.
    	int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
    	
    	int[] viewLocation = new int[] {0, 0};
    	v.getLocationOnScreen(viewLocation);
    	// Event coordinates are relative to the touched view, so its screen position is added to
    	// compare against the screen bounds in findButtonAt.
    	int touchX = (int) event.getX(pointerIndex) + viewLocation[0];
    	int touchY = (int) event.getY(pointerIndex) + viewLocation[1];
    	
        switch (actionEvent) {
        	case MotionEvent.ACTION_DOWN :
        	case MotionEvent.ACTION_POINTER_DOWN : {
				Button tappedButton = findButtonAt(touchX, touchY);
				if (tappedButton != null)
					tappedButton.setText("DOWN");
				break;
			}
			case MotionEvent.ACTION_UP :
                case MotionEvent.ACTION_POINTER_UP :
				 {
				Button tappedButton = findButtonAt(touchX, touchY);
				if (tappedButton != null)
					tappedButton.setText("UP");
				
				break;
			}
			case MotionEvent.ACTION_MOVE : {
				// A move names no single acting pointer, so every pointer is tested; this lets a
				// finger slide from one button onto another.
				for (int index = 0; index < event.getPointerCount(); index++) {
					int[] coords = new int[] {0, 0};
					v.getLocationOnScreen(coords);
					int x = coords[0] + (int)event.getX(index);
					int y = coords[1] + (int)event.getY(index);
					Button downButton = findButtonAt(x, y);
					if (downButton != null)
						downButtons.add(downButton);
				}
				
				// For example, with fingers on left and fire, jump and right become "UP" while
				// left and fire become "DOWN".
				allButtons.removeAll(downButtons);
				for (int index = 0; index < allButtons.size(); index++) {
					allButtons.get(index).setText("UP");
				}

				for (int index = 0; index < downButtons.size(); index++) {
					downButtons.get(index).setText("DOWN");
				}
			}
		}
        
        // Jump and left are pushed to the player on every touch event, so a held jump repeats its
        // request on each move.
        boolean jumpIsDown = jumpButton.getText().equals("DOWN");
        updateButtonState(jumpButton, jumpIsDown ? 1 : 0); // DOWN
        
        boolean leftIsDown = leftButton.getText().equals("DOWN");
        updateButtonState(leftButton, leftIsDown ? 1 : 0); // DOWN

        // Right is applied only while left is up, so left wins when both are held; releasing left
        // with right still down first sets direction 4 from left, then 2 from right.
        if (leftButton.getText().equals("UP")) {
        	boolean rightIsDown = rightButton.getText().equals("DOWN");
            updateButtonState(rightButton, rightIsDown ? 1 : 0); // DOWN
        }
        
        if (!fireButton.getText().equals(firePreviousText)) {
        	boolean fireIsDown = fireButton.getText().equals("DOWN");
        	updateButtonState(fireButton, fireIsDown ? 1 : 0); // DOWN
        }
	}
	
	/**
	 * State 1 means pressed and 0 released; each branch swaps the button background and passes a
	 * direction or action to Player2.
	 */
	private void updateButtonState(Button button, int state) {
		// Requires gameView.player to be a Player2, otherwise the cast throws.
		Player2 player = (Player2) gameView.player;
        if (button == jumpButton) {
        	switch(state) {
        	case 0: jumpButton.setBackgroundResource(R.drawable.btn_up_2); break;
        	case 1: jumpButton.setBackgroundResource(R.drawable.btn_up_1);
        	// When the player reports idle with no jump requested, only the background changes and
        	// no direction or sound is set.
        	if (player.isIdle() && !player.isJumpRequested())
        		return;
        	player.setMoveDirection(3);
        	playSoundEffect(LocalService.SoundEffect.JUMP);
        	break;
        	}
        }
        else if (button == fireButton) {
        	switch(state) {
        	case 0: fireButton.setBackgroundResource(R.drawable.btn_fire_2); break;
        	case 1: fireButton.setBackgroundResource(R.drawable.btn_fire_1);
        	// The fire sound plays only when consumeBullet reports true.
        	boolean fired = player.consumeBullet();
        	if (fired)
        		playSoundEffect(LocalService.SoundEffect.FIRE);
        	break;
        	}
        }
        else if (button == leftButton) {
        	switch(state) {
        	case 0: leftButton.setBackgroundResource(R.drawable.btn_left_2);
        	// Left and right releases both set direction 4, so releasing either one stops sideways
        	// movement unless handleTouch then reapplies the other button.
        	player.setMoveDirection(4); // released
        	break;
        	case 1: leftButton.setBackgroundResource(R.drawable.btn_left_1);
        	player.setMoveDirection(1);
        	}
        }
        else if (button == rightButton) {
        	switch(state) {
        	case 0: rightButton.setBackgroundResource(R.drawable.btn_right_2);
        	player.setMoveDirection(4); // released
        	break;
        	case 1: rightButton.setBackgroundResource(R.drawable.btn_right_1);
        	player.setMoveDirection(2);
        	}
        }
    }

    /**
     * Codes compared with the resultCode handed to onActivityResult.
     */
    public static int RESULT_RESTART_MODE = 1;
    public static int RESULT_RESUME_GAME = 2;
    public static int RESULT_SELECT_LEVEL = 3;
    public static int RESULT_NONE = 4;
    public static int RESULT_RESTART_LEVEL = 5;
    public static int RESULT_MAIN_MENU = 6;
    public static int RESULT_EXIT = 7;

@Override
    public void onBackPressed() {
        // Back opens the pause dialog instead of leaving; the game and its music pause together
        // with it.
        new PauseDialog(this).show();
        
        gameView.setGamePause(true);
        if (serviceBound && localService != null)
        	localService.pauseMusic();
    }
    
    /**
     * Recursively clears background drawable callbacks and empties each ViewGroup after its
     * children are handled, so the drawables no longer point back at the views.
     */
    private void releaseViewTree(View view) {
    	if (view.getBackground() != null)
    		view.getBackground().setCallback(null);
    	
    	if (view instanceof ViewGroup) {
    		for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
    			releaseViewTree(((ViewGroup)view).getChildAt(i));
    		}
    		
    		((ViewGroup)view).removeAllViews();
    	}
    }
    
    /**
     * Called once from loadRunnable after the GameView exists; every control starts with the text
     * "UP" that handleTouch reads as released, and the layout and each button send touches to
     * onTouch.
     */
    private void bindViews() {
    	Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
    	
    	levelButton = findViewById(R.id.ID_game_btn_level);

        coinView = findViewById(R.id.ID_tv_total_coin);
        scoreView = findViewById(R.id.ID_tv_total_score);
        lifeView = findViewById(R.id.ID_tv_total_life);
        bulletView = findViewById(R.id.ID_tv_numbullet);

        bossBloodBar = findViewById(R.id.ID_pgb_boss_blood);

        bloodView = findViewById(R.id.ID_tv_blood);
        powerTimeView = findViewById(R.id.ID_tv_time_has_power);
        clockView = findViewById(R.id.ID_iv_clock);
        
        levelButton.setTypeface(font);
        coinView.setTypeface(font);
        scoreView.setTypeface(font);
        lifeView.setTypeface(font);
        bulletView.setTypeface(font);
        bloodView.setTypeface(font);
        powerTimeView.setTypeface(font);

        TextView loadView = findViewById(R.id.ID_tv_load_screen);
        loadView.setTypeface(font);
        loadView.setText("Loading");

        controlsLayout = findViewById(R.id.ID_game_controls);
        controlsLayout.setOnTouchListener(this);
        leftButton = findViewById(R.id.ID_bt_move_left);
        rightButton = findViewById(R.id.ID_bt_move_right);
        jumpButton = findViewById(R.id.ID_btn_jump);
        fireButton = findViewById(R.id.ID_btn_fire);
        
        leftButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        jumpButton.setOnTouchListener(this);
        fireButton.setOnTouchListener(this);
        
        leftButton.setText("UP");
        rightButton.setText("UP");
        jumpButton.setText("UP");
        fireButton.setText("UP");
    }
    
    public LocalService getService() {
    	return localService;
    }
    
    /**
     * Effects play only after the service connected with sound on.
     */
    public void playSoundEffect(LocalService.SoundEffect eff) {
    	if (soundOn && localService != null)
    		localService.playSoundEffect(eff);
    }

    public TextView getScoreView() {
        return scoreView;
    }

    public TextView getCoinView() {
        return coinView;
    }

    public TextView getLifeView() {
        return lifeView;
    }

    public TextView getBulletView() {
        return bulletView;
    }
    
    /**
     * Returns the level Button, which is a TextView subclass.
     */
    public TextView getLevelView() {
    	return levelButton;
    }

    public TextView getPowerTimeView() {
        return powerTimeView;
    }

    public TextView getBloodView() {
        return bloodView;
    }

    public ImageView getClockView() {
        return clockView;
    }

    public ProgressBar getBossBloodBar() {
        return bossBloodBar;
    }


    public ScreenMetrics getScreenMetrics() {
        return screenMetrics;
    }

    public int getLevel() {
        return level;
    }

    public int getSelectedBoard() {
        return selectedBoard;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// RESULT_NONE, RESULT_SELECT_LEVEL, RESULT_EXIT and unknown codes go straight to finish();
		// main menu starts MainActivity and then finishes too, while the other three branches
		// return early and keep the game running.
		if (resultCode != RESULT_NONE) {
			if (resultCode == RESULT_RESTART_MODE) {
				paused = false;
				gameView.level = 1;
				gameView.setMode(0);
				return;
			} else if (resultCode == RESULT_RESUME_GAME) {
				paused = false;
				((Player2)gameView.player).setLives(1);
				gameView.retryLevel();
				return;
			} else if (resultCode == RESULT_RESTART_LEVEL) {
				Player2 player = (Player2) gameView.player;
				// Coins are folded into the score before being cleared. For example, score 1200
				// with coins 35 becomes 1235 with coins 0.
				player.setScore(player.getScore() + player.getCoins());
				player.setCoins(0);
				paused = false;
				// This branch calls nextLevel, not retryLevel, after folding the coins into the
				// score.
				gameView.nextLevel();
				return;
			} else if (resultCode == RESULT_MAIN_MENU) {
				Player2 player = (Player2) gameView.player;
				// Bought bullets and the timer are reset to 0 before going to the main menu.
				player.setBoughtBullets(0);
				player.setTimerSeconds(0);
				Intent back = new Intent(GameActivity.this, MainActivity.class);
				startActivity(back);
			}
		}
		
		finish();
	}

	@Override
    protected void onPause() {
		super.onPause();
		// gameView is still null if the activity pauses before loadRunnable has run.
		if (gameView != null)
		    gameView.setGamePause(true);
        // Recorded so that onResume shows the pause dialog on return.
        paused = true;
		if (serviceBound && localService != null)
    		localService.pauseMusic();
		
	}

    @Override
    protected void onStart() {
    	super.onStart();
    	if (loaded)
    		serviceBound = bindService(new Intent(this, LocalService.class), mConnection, Context.BIND_AUTO_CREATE);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Releases drawables and child views from the root layout down.
    	releaseViewTree(findViewById(R.id.ID_game_rootview));
    	
    	System.gc();

    }
    
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	
    	System.gc();
    }

    // PAUSE
    public void onPause(View v) {
        // Click handler for the on-screen pause button, separate from the lifecycle onPause();
        // after the zoom animation it pauses exactly like the back key.
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
        new PauseDialog(this).show();
        
        gameView.setGamePause(true);
        if (serviceBound && localService != null)
    		localService.pauseMusic();
    }

	// CLOCK
    public void onClockClicked(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out));
        // The clock button plays the same animation and toggles the player's charge.
        Player2 player = (Player2) gameView.player;
        player.toggleCharge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        // Must come before setContentView for the window feature to be accepted.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        screenMetrics = new ScreenMetrics(GameActivity.this);
        level = getIntent().getIntExtra("level", 0);
        selectedBoard = getIntent().getIntExtra("selected board", 1);
        
        setContentView(R.layout.game);

        context = this;
        
        // The game build waits 100 ms so the layout with its loading text is set first; onResume
        // returns early until then because gameView is still null.
        handler.postDelayed(loadRunnable, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        if (gameView == null)
        	return;

        gameView.setGamePause(false);
        // Mode 1 is set on every resume once the game exists.
        gameView.mode = 1;
        
        if (paused) {
        	new PauseDialog(this).show();
        	// The game was just unpaused above, so after showing the dialog this posted task
        	// sleeps 50 ms on the view's handler and then pauses the game and music again.
        	gameView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                        gameView.setGamePause(true);
                        if (serviceBound && localService != null)
                        	localService.pauseMusic();
                    } catch (InterruptedException e) {
                    }

                }
            });
        }
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	// Unbinds once per binding; clearing the flag keeps a second stop from unbinding again.
    	if (serviceBound) {
    		unbindService(mConnection);
    		serviceBound = false;
    	}
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		handleTouch(event, v);
		
		// Always consumes the touch, so the buttons' own touch handling does not run and the rest
		// of the gesture keeps arriving here.
		return true;
	}

	
	// pause dialog
	public class PauseDialog extends Dialog {

        /**
         * Shown without a title over a transparent background; its three buttons resume, replay
         * the level or go back to level selection.
         */
        public PauseDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.pause_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button resume = findViewById(R.id.ID_dialog_continue);
            resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    gameView.setGamePause(false);
                    // Music restarts only when sound was enabled at connection time.
                    if (serviceBound && localService != null) {
                    	if (soundOn)
                    		localService.playMusic(LocalService.MusicTrack.GAME_SCREEN);
                    }
                }
            });

            Button retry = findViewById(R.id.ID_dialog_replay);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    
                    Player2 player = (Player2) gameView.player;
        			GameDatabase database = GameDatabase.getInstance(GameActivity.this);
        			int boughtBullets = player.getBoughtBullets();
        			// Stores the value only when it is non-negative and below the stored one. For
        			// example, with 5 stored, 3 bought bullets are saved and 7 are not. The same
        			// rule applies to the timer.
        			if (boughtBullets < database.getBuyBullet() && boughtBullets >= 0)
        				database.setBuyBullet(boughtBullets);
        			
        			int timeLeft = player.getTimerSeconds();
        			if (timeLeft < database.getBuyTime() && timeLeft >= 0)
        				database.setBuyTime(timeLeft);

                    // The game is unpaused before the level is retried.
                    gameView.setGamePause(false);
                    gameView.retryLevel();
                    if (serviceBound && localService != null) {
                    	if (soundOn)
                    		localService.playMusic(LocalService.MusicTrack.GAME_SCREEN);
                    }
                }

            });

            Button exitGame = findViewById(R.id.ID_dialog_back);
            exitGame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    // Music pauses before leaving for level selection.
                    if (serviceBound && localService != null)
                    	localService.pauseMusic();
                    
                    Player2 player = (Player2) gameView.player;
        			GameDatabase database = GameDatabase.getInstance(GameActivity.this);
        			int boughtBullets = player.getBoughtBullets();
        			if (boughtBullets < database.getBuyBullet() && boughtBullets >= 0)
        				database.setBuyBullet(boughtBullets);

        			int timeLeft = player.getTimerSeconds();
        			if (timeLeft < database.getBuyTime() && timeLeft >= 0)
        				database.setBuyTime(timeLeft);
        			
                    Intent intent = new Intent(GameActivity.this, SelectLevelActivity.class);
                    // The board extra comes from SelectBoardActivity's static getter, not from
                    // this activity's selectedBoard.
                    intent.putExtra("selected board", SelectBoardActivity.getSelectedBoard());
                    startActivity(intent);
                    // Finishing removes this game screen once level selection has been started.
                    finish();
                }
            });
        }
		
		@Override
		public void onBackPressed() {
			// Back is ignored, so the dialog closes only through its buttons.
			return;
		}

    }
}
