/*
 * Runs one play session on a SurfaceView: update moves the player and every map sprite through
 * tile, launcher and platform collision checks, and drawFrame paints the map and posts coin,
 * score, lives, bullet, boss and timer text to the activity's views. The map, the player and the
 * saved totals are shared state: loadLevel starts a fresh run, nextLevel and retryLevel replace
 * the map while keeping or restoring totals, and a death with lives left reloads the level in
 * place. The surface callbacks start a GameLoop thread with this view and join it when the surface
 * goes away, and win or lose ends by starting a result activity and setting mode to 0.
 */
package com.garrelin.jacksoncombat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrelin.jacksoncombat.data.GameDatabase;
import com.garrelin.jacksoncombat.map.MapRenderer;
import com.garrelin.jacksoncombat.map.TileMap;
import com.garrelin.jacksoncombat.screen.ScreenMetrics;
import com.garrelin.jacksoncombat.character.Actor;
import com.garrelin.jacksoncombat.character.Chaser;
import com.garrelin.jacksoncombat.character.Creature;
import com.garrelin.jacksoncombat.character.Dasher;
import com.garrelin.jacksoncombat.character.Entity;
import com.garrelin.jacksoncombat.character.Jumper;
import com.garrelin.jacksoncombat.character.Launcher;
import com.garrelin.jacksoncombat.character.Patroller;
import com.garrelin.jacksoncombat.character.Player;
import com.garrelin.jacksoncombat.character.Player2;
import com.garrelin.jacksoncombat.character.Projectile;
import com.garrelin.jacksoncombat.character.Wanderer;
import com.garrelin.jacksoncombat.sound.LocalService.MusicTrack;
import com.garrelin.jacksoncombat.sound.LocalService.SoundEffect;

import java.util.Iterator;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static, so getCurHandler serves every instance; captured in the constructor and taken again
     * in surfaceChanged once the surface exists.
     */
    private static Handler uiHandler;
    
    public Actor player;
    public Actor enemy;
    private TileMap map;
    /**
     * The platform the player last landed on from above; updateEntities clears it when any
     * platform finishes.
     */
    private Dasher supportPlatform;
    private GameLoop gameThread;
    private MapRenderer mapRenderer;
    /**
     * Set to 0 by the win and lose screens and by surface destruction; setMode, retryLevel and
     * nextLevel leave it at 1.
     */
    public int mode = 0;
    /**
     * Reused by findTileCollision for every result, so a returned point is overwritten by the next
     * call.
     */
    private Point tmpPoint = new Point();
    /**
     * Static, so the loader is built by the first view and reused by later ones.
     */
    private static LevelLoader spriteCache;
    private boolean paused = false;
    public  int level;
    /**
     * Surface size from surfaceChanged, used as the draw size in drawFrame.
     */
    public static float screenWidth;
    public static float screenHeight;
    private GameActivity activity;
    public static int densityBucket;
    public static int layoutSize;
    public int world;
    /**
     * Added to vertical velocity, scaled by elapsed time, in moveCreature and in the mode 1 fall.
     */
    public float gravity;
    public static boolean running;
    /**
     * Totals saved at level start or death; retryLevel restores them after a reload.
     */
    private int savedScore;
    private int savedCoins;
    private int savedForm;
    
    public GameView(Context context) {
        super(context);
        // The context must be a GameActivity, or this cast throws.
        activity = (GameActivity)context;
        getHolder().addCallback(this);
        gameThread = new GameLoop(this);
        uiHandler = getHandler();
        densityBucket = activity.getScreenMetrics().getDensityBucket();
        layoutSize = activity.getScreenMetrics().getLayoutSize();
        
        gravity = ScreenMetrics.getGravity();
        if (spriteCache == null) {
            spriteCache = new LevelLoader(this.getResources());
        } 
        level = activity.getLevel();
        world = activity.getSelectedBoard();
        // setMode(0) loads the level and resets the player, then leaves mode at 1.
        setMode(0);
    }
    
    /**
     * Moves a creature one step, first horizontally and then vertically, resolving tiles,
     * launchers and platforms separately for each axis and running the player or projectile
     * collision handlers after each. Example: velX 0.2 over an elapsed time of 50 gives a dx of 10
     * pixels.
     */
    private void moveCreature(Actor creature, long elapsedTime) {
        // apply gravity
        float originVelocity = 0.f;
        // Player2's starting vertical speed is kept so that a step which began moving up can
        // cancel a platform jump request below.
        if (creature instanceof Player2)
            originVelocity = creature.getVelY();
        // Projectiles fall only in mode 0; every other creature falls until it is dead.
        if ((creature instanceof Projectile && 
                creature.getMode() == 0) ||
            (!(creature instanceof Projectile) && !creature.isDead()))
        {
			creature.setVelY(creature.getVelY() + gravity * elapsedTime);
        }
        
        // Mode 2 cancels vertical motion, including the gravity just added.
        if (creature.getMode() == 2)
            creature.setVelY(0);
        
        // move in the x direction
        float dx = creature.getVelX();
        float oldX = creature.getPosX();
        float newX = oldX + dx * elapsedTime;
        Launcher launcher = 
            findBlockCollision(creature, newX, creature.getPosY());
        Point tile =
            findTileCollision(creature, newX, creature.getPosY());
        // A tile or launcher blocks the x move entirely and reverses the creature's direction.
        if (tile != null || launcher != null) 
        {
            // line up with the tile boundary
            if (tile != null) {
                // Moving right puts the creature's right edge at the tile's left edge, so tile
                // column 5 gives tileToPixel(5) minus its width; moving left puts its left edge at
                // the start of column 6.
                if (dx > 0) {
                    creature.setPosX(
                        MapRenderer.tileToPixel(tile.x) - 
                        creature.getFrameWidth());
                    
                }
                else if (dx < 0) {
                    creature.setPosX(
                        MapRenderer.tileToPixel(tile.x + 1));
                }
            }
            creature.turnAround();
        }
        // A platform only reverses the creature; the x move still happens when no tile or launcher
        // blocked it.
        if (findPlatformCollision(creature, newX, creature.getPosY()) 
            != null) 
        {
            creature.turnAround();
        }
        if (tile == null && launcher == null) 
        {
            creature.setPosX(newX);
        }
        // check for player collision
        if (creature instanceof Player2)
            handlePlayerCollision(
                    (Player2)creature, false, launcher);

        // After the x move the player is checked with isFalling false, so sideways monster contact
        // stuns rather than stomps; a projectile then tests what it hit.
        if (creature instanceof Projectile)
            handleEnemyCollision((Projectile)creature);

        // move in the y direction
        float dy = creature.getVelY();
        float oldY = creature.getPosY();
        float newY = oldY + dy * elapsedTime;
        // The y pass tests from the x position already updated above.
        launcher = 
            findBlockCollision(creature, creature.getPosX(), newY);
        tile = findTileCollision(creature, creature.getPosX(), newY);
        if (tile != null || launcher != null) 
        {
            // line up with the tile boundary
            if (tile != null) {
                // Falling lands the creature on the tile top; rising puts its top just under the
                // tile, though a Player then takes the unclamped newY.
                if (dy > 0) {
                    creature.setPosY(MapRenderer.tileToPixel(tile.y) - 
                        creature.getFrameHeight());
                }
                else if (dy < 0) {
                    creature.setPosY(
                        MapRenderer.tileToPixel(tile.y + 1));
                    if (creature instanceof Player) 
                        creature.setPosY(newY);
                }
            }
            else if (launcher != null) {
                // Launchers snap like tiles but use their start y rather than their current y.
                if (dy > 0) {
                    creature.setPosY(launcher.getStartY() - 
                        creature.getFrameHeight());
                }
                else if (dy < 0) {
                    creature.setPosY(
                            launcher.getStartY() + 
                            launcher.getFrameHeight());
                    if (creature instanceof Player) 
                        creature.setPosY(newY);
                }
            }
            // halt runs for tile and launcher hits in either direction.
            creature.halt();   
        }
        
        Dasher platform = 
            findPlatformCollision(creature, creature.getPosX(), newY);
        // Landing from above records the platform as support; for Player2 it also activates the
        // platform and sets a jump request on the player field.
        if (platform != null) 
        {
            // line up with the platform
            if (dy > 0) {
                supportPlatform = platform;
                newY = platform.getPosY() - creature.getFrameHeight();
                creature.setPosY(newY);
            }
            else if (dy < 0) {
                newY = platform.getPosY() + platform.getFrameHeight();
                creature.setPosY(newY);
            }
            creature.halt();
            if (creature instanceof Player2)
            {
                platform.activate();
                ((Player2)player).setJumpRequested(true);
            }
        }
        // With no tile hit, a Player2 whose player field is not idle, or a Player that is not
        // grounded, loses any vertical speed under 0.5, which includes all upward speed.
        if (tile == null) {
            if (creature instanceof Player2) {
                boolean isOnGround = ((Player2)player).isIdle();
                if (creature.getVelY() < 0.5f && !isOnGround)
                    creature.setVelY(0.0f);
            }
            else if (creature instanceof Player) {
                if (creature.getVelY() < 0.5f && 
                        !((Player)creature).isGrounded())
                    creature.setVelY(0.0f);
            }
        }
        // newY is applied only when nothing blocked the y move; a platform hit has already set the
        // position itself.
        if (tile == null && launcher == null && platform == null)
        { 
            creature.setPosY(newY);
        }
        // The jump request is dropped when the player's x leaves the support platform's span or
        // the step began moving up; while it holds, vertical speed stays zero.
        if (creature instanceof Player2 && supportPlatform != null) 
        {
            // falling out of platform
            if (creature.getPosX() < supportPlatform.getPosX() ||
                creature.getPosX() > supportPlatform.getPosX() + 
                supportPlatform.getFrameWidth())
            {
                ((Player2)creature).setJumpRequested(false);
            }
            if (originVelocity < 0.f)
                ((Player2)creature).setJumpRequested(false);
            if (((Player2)creature).isJumpRequested())
            {
                creature.setVelY(0.0f);
            }
        }
        
        // A held request keeps the player standing on the support platform; the final check passes
        // isFalling true when the y position grew this step.
        if (creature instanceof Player2) {
            if (((Player2)creature).isJumpRequested() && 
                supportPlatform != null)
            {
                creature.setPosY(supportPlatform.getPosY() - 
                                 creature.getFrameHeight());
            }
            handlePlayerCollision((Player2)creature, 
                                      oldY < creature.getPosY(), launcher);
        }              
    }
    
    /**
     * Returns the first sprite in map order overlapping the creature that is neither a Creature
     * nor a Wanderer, or null. Callers already holding the map lock re-enter it on the same
     * thread.
     */
    private Entity findSolidCollision(Entity creature) {
        Entity collision = null;
        synchronized (map) {
            Iterator i = map.spriteIterator();
            while (i.hasNext()) 
            {
                Entity sprite = (Entity)i.next();
                if (isColliding(creature, sprite) && 
                    !(sprite instanceof Creature) && 
                    !(sprite instanceof Wanderer)) 
                {
                    collision = sprite;
                    break;
                }
            }
        }
        return collision;
    }
    
    /**
     * Bought bullet and timer counts are stored only when lower than the saved value and not
     * negative, so the database keeps the smallest seen. WinActivity gets score and coins with
     * request code 1.
     */
    private void goToWinScreen() {
        // This uses the GameActivity field; the local declared next shadows it for the rest of the
        // method.
        activity.getService().stopMusic();
        Activity activity = (Activity)getContext();
        Player2 player = (Player2) this.player;
        GameDatabase database = GameDatabase.getInstance(activity);
        int boughtBullets = player.getBoughtBullets();
        // Example: a saved 5 with 3 left stores 3, while -1 or 7 leaves 5.
        if (boughtBullets < database.getBuyBullet() && boughtBullets >= 0)
            database.setBuyBullet(boughtBullets);
        int seconds = player.getTimerSeconds();
        if (seconds < database.getBuyTime() && seconds >= 0)
            database.setBuyTime(seconds);
        Intent winact = new Intent(activity, WinActivity.class);
        winact.putExtra("score", player.getScore());
        winact.putExtra("coin", player.getCoins());
        activity.startActivityForResult(winact, 1);
        mode = 0;
    }
    
    /**
     * Same bookkeeping as goToWinScreen. LoseActivity gets score plus coins as one total, and the
     * level.
     */
    private void goToLoseScreen() {
        activity.getService().stopMusic();
        Activity activity = (Activity)getContext();
        Player2 player = (Player2) this.player;
        GameDatabase database = GameDatabase.getInstance(activity);
        int boughtBullets = player.getBoughtBullets();
        if (boughtBullets < database.getBuyBullet() && boughtBullets >= 0)
            database.setBuyBullet(boughtBullets);
        int seconds = player.getTimerSeconds();
        if (seconds < database.getBuyTime() && seconds >= 0)
            database.setBuyTime(seconds);
        Intent loseact = new Intent(activity, LoseActivity.class);
        // Example: score 1200 and 35 coins send a totalscore of 1235.
        loseact.putExtra("totalscore", player.getScore() + player.getCoins());
        loseact.putExtra("level", level);
        activity.startActivityForResult(loseact, 1);
        mode = 0;
    }
    
    public static Handler getCurHandler() {
        return uiHandler;
    }
    
    /**
     * Returns the first Creature or Wanderer overlapping the player field, or null; these are the
     * items onItemCollected handles.
     */
    private Entity getPowerUpCollideWithMario() {
        Entity collision = null;
        synchronized (map) {
            Iterator i = map.spriteIterator();
            while (i.hasNext()) 
            {
                Entity sprite = (Entity)i.next();
                if ((sprite instanceof Creature || sprite instanceof Wanderer)
                    && isColliding(player, sprite)) 
                {
                    collision = sprite;
                    break;
                }
            }
        }
        return collision;
    }
    
    /**
        Finds and returns the tile that the creature collides with. If
        no collision was found, null is returned. Note that the x and y
        parameters are not the creature's x and y, but rather the
        creature's x and y after it moves.
    */
    public Point findTileCollision(Entity creature,
        float newX, float newY)
    {
        // Unarmed projectiles pass through tiles.
        if (creature instanceof Projectile && 
                !(((Projectile)creature).isArmed()))
            return null;
        // Testing the box that spans both old and new positions also catches tiles crossed in
        // between. Example: x moving from 30 to 40 with width 16 scans pixels 30 through 55.
        float fromX = Math.min(creature.getPosX(), newX);
        float fromY = Math.min(creature.getPosY(), newY);
        float toX = Math.max(creature.getPosX(), newX);
        float toY = Math.max(creature.getPosY(), newY);
        
        // get the tile locations
        int fromTileX = MapRenderer.pixelToTile(fromX);
        int fromTileY = MapRenderer.pixelToTile(fromY);
        // Minus one keeps a box ending exactly on a tile edge out of the next tile.
        int toTileX = MapRenderer.pixelToTile(
            toX + creature.getFrameWidth() - 1);
        int toTileY = MapRenderer.pixelToTile(
            toY + creature.getFrameHeight() - 1);
        
        // check each tile for a collision
        for (int x=fromTileX; x<=toTileX; x++) {
            for (int y=fromTileY; y<=toTileY; y++) {
                // Columns left or right of the map count as solid, so creatures are held inside it
                // sideways.
                if (x < 0 || x >= map.getWidth() ||
                    map.getTile(x, y) != null) 
                {
                    // collision found, return the tile
                    tmpPoint.set(x, y);
                    // Columns are scanned before rows, so the leftmost column, then its topmost
                    // tile, is returned.
                    return tmpPoint;
                }
            }
        }
        
        // no collision found
        return null;
    }
    
    /**
     * Returns the first launcher overlapping the creature's box at the new position, or null. A
     * creature that cannot act gets null as soon as any launcher is met.
     */
    public Launcher findBlockCollision(Actor creature, 
                                            float newX, float newY) 
    {
        if (creature instanceof Projectile && 
                !(((Projectile)creature).isArmed()))
            return null;
        synchronized (map) {
            Iterator i = map.spriteIterator();
            while (i.hasNext()) {
                Entity sprite = (Entity)i.next();
                if (sprite instanceof Launcher) {
                    if (!creature.canAct())
                        return null;
                    // Positions are rounded to whole pixels before the overlap test.
                    int sprite_x = Math.round(newX);
                    int sprite_y = Math.round(newY);
                    int box_x = Math.round(sprite.getPosX());
                    int box_y = Math.round(sprite.getPosY());
                    
                    if (sprite_x < box_x + sprite.getFrameWidth() &&
                        box_x < sprite_x + creature.getFrameWidth() &&
                        sprite_y < box_y + sprite.getFrameHeight() && 
                        box_y < sprite_y + creature.getFrameHeight()) 
                    {
                        // A creature moving down whose current y is below the launcher's top gets
                        // no collision, and the scan stops here rather than trying later
                        // launchers.
                        if (creature.getVelY() > 0 &&
                            creature.getPosY() > sprite.getPosY()) 
                            return null;
                        return (Launcher)sprite;       
                    }
                }
            }
        }
        return null;
    }
    
    public void update(long elapsedTime) {
        // Pausing freezes every sprite by skipping updateEntities.
        if (paused)
            return;
        updateEntities(elapsedTime);
    }
    
    public void drawFrame(Canvas canvas) {
        if (paused)
            return;
        // The map is drawn on the calling thread; the widget changes below are posted to the
        // view's handler because Android views must be changed on the UI thread.
        mapRenderer.drawMap(canvas, map, 
                (int)screenWidth, (int)screenHeight);
        
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Player2 player = (Player2) GameView.this.player;
                activity.getCoinView().setText(
                    String.format("%d", player.getCoins()));
                activity.getScoreView().setText(
                    String.format("%d", player.getScore()));
                activity.getLifeView().setText(
                        "x" + String.format("%02d", player.getLives()));
                activity.getLevelView().setText(Integer.toString(level));
                String pfx = "";
                int count = player.getBoughtBullets();
                if (count == 0)
                    pfx = "";
                else
                    pfx = count + "+";
                // Bought bullets show as a prefix: 2 bought and 5 picked up read "2+5", and 0
                // bought reads just "5".
                activity.getBulletView().setText( 
                        pfx + Integer.toString(player.getBullets()));
                ProgressBar bloodBar = activity.getBossBloodBar();
                TextView bloodView = activity.getBloodView();
                // The boss bar shows only while a boss exists and is not paused. Example: 3 of 8
                // hits left gives progress 37 by integer division, and progress 0 hides both
                // views.
                if (enemy != null && !((Player)enemy).isPaused()) {
                    if (bloodBar.getVisibility() == View.INVISIBLE)
                        bloodBar.setVisibility(View.VISIBLE);
                    if (bloodView.getVisibility() == View.INVISIBLE)
                        bloodView.setVisibility(View.VISIBLE);
                    Player boss = (Player)enemy;
                    bloodBar.setProgress(
                            100 * boss.getRemaining() / boss.getMaxCount());
                    bloodView.setText(
                            Integer.toString(boss.getRemaining()) + "/" +
                            Integer.toString(boss.getMaxCount()));
                    if (bloodBar.getProgress() == 0) {
                        bloodBar.setVisibility(View.INVISIBLE);
                        bloodView.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    if (bloodBar.getVisibility() == View.VISIBLE)
                        bloodBar.setVisibility(View.INVISIBLE);
                    if (bloodView.getVisibility() == View.VISIBLE)
                        bloodView.setVisibility(View.INVISIBLE);
                }
                ImageView clockView = activity.getClockView();
                TextView powerTimeView = activity.getPowerTimeView();
                String mod = "";
                // A non-negative hit timer shows whole seconds of holdTime minus it, so 4500 shows
                // 4; a negative one shows 0. Both branches make the clock and text visible.
                long remaining = player.getHitTimer();
                if (remaining >= 0) {
                    int seconds = 
                        ((int)(Player2.holdTime - remaining)) / 1000;
                    if (powerTimeView.getVisibility() == View.INVISIBLE)
                        powerTimeView.setVisibility(View.VISIBLE);
                    if (clockView.getVisibility() == View.INVISIBLE)
                        clockView.setVisibility(View.VISIBLE);
                    mod = mod + seconds;
                }
                else
                {
                    if (powerTimeView.getVisibility() == View.INVISIBLE)
                        powerTimeView.setVisibility(View.VISIBLE);
                    if (clockView.getVisibility() == View.INVISIBLE)
                        clockView.setVisibility(View.VISIBLE);
                    mod = "0";
                }
                
                // Timer seconds reuse count and pfx for the same "N+" prefix.
                count = player.getTimerSeconds();
                if (count == 0)
                    pfx = "";
                else
                    pfx = count + "+";
                powerTimeView.setText(pfx + mod);
            }
        });
    }

    /**
     * Only normal-mode projectiles do damage. The branches run in the order Projectile, Player,
     * other Actor, then Patroller, so a Player hit takes the Player branch, and each hit moves
     * this projectile onto the target and sets its state to 1.
     */
    public void  handleEnemyCollision(Projectile entity) {
        Entity collision = findSolidCollision(entity);
        if (entity.getProjectileMode() == Projectile.MODE_NORMAL) {
            // Two normal projectiles ignore each other; a normal one hitting any other mode sets
            // that one to state 3.
            if (collision instanceof Projectile) {
                if (((Projectile)collision).getProjectileMode() == 
                    Projectile.MODE_NORMAL)
                {
                    return;
                }
                ((Actor)collision).setState(3);
                entity.setPosX(collision.getPosX());
                entity.setPosY(collision.getPosY());
                entity.setState(1);
            }
            else if (collision instanceof Player) {
                ((Player)collision).consumeHit();
                entity.setPosX(collision.getPosX());
                entity.setPosY(collision.getPosY());
                entity.setState(1);
                ((Player2)player).addSmallBonus();
            }
            else if (collision instanceof Actor) {
                // The player is left untouched by this branch.
                if (collision instanceof Player2)
                    return;
                ((Actor)collision).setState(2);
                entity.setPosX(collision.getPosX());
                entity.setPosY(collision.getPosY());
                entity.setState(1);
                ((Player2)player).addSmallBonus();
            }
            else if (collision instanceof Patroller) {
                // Only a Patroller in mode 0 is hit, which sets it to mode 2.
                if (collision.getMode() == 0) {
                    ((Patroller)collision).setMode(2);
                    entity.setPosX(collision.getPosX());
                    entity.setPosY(collision.getPosY());
                    entity.setState(1);
                    ((Player2)player).addSmallBonus();
                }
            }
        }
    }
    
    /**
     * Resolves the player against the first solid sprite, then against the launcher passed from
     * moveCreature, then against pick-ups; isFalling decides stomp versus stun on monster contact.
     */
    public void handlePlayerCollision(Player2 player, 
            boolean isFalling, Launcher launcher) 
    {
        if (!player.canAct())
            return;
        Entity collision = findSolidCollision(player);
        // Projectile contact returns early, so no item is collected that step. A bounce projectile
        // is reflected while the player attacks and stuns otherwise; a normal projectile does
        // nothing to the player here.
        if (collision instanceof Projectile) {
            Projectile bullet = (Projectile)collision;
            if (bullet.getProjectileMode() == Projectile.MODE_BOUNCE && 
                    player.isAttacking())
            {
                bullet.turnAround(); 
                player.addSmallBonus();
                return;
            }
            else if (bullet.getProjectileMode() == Projectile.MODE_BOUNCE && 
                    !player.isAttacking()) 
            {
                if (!player.isStunned()) {
                    player.startStun();
                    // canAct being false right after startStun is read as death, which stops the
                    // music and plays the die sound.
                    if (!player.canAct() && activity != null) 
                    {
                        // player dies
                        if (activity.getService() != null)
                            activity.getService().stopMusic();
                        activity.playSoundEffect(SoundEffect.DIE);
                    }
                }
            }
            return;
        } else if (collision instanceof Actor) 
        {
            Actor monster = (Actor)collision;
            // While attacking, any Actor touched gets state 1, with a bounce when falling.
            if (player.isAttacking()) {
                monster.setState(1); 
                if (isFalling) {
                    player.setPosY(monster.getPosY() - 
                            player.getFrameHeight());
                    player.jump(true);
                }
                player.addSmallBonus();
            }
            else if (isFalling && !player.isStunned()) { // kill enemy
                // Stomp: a Jumper gets state 5, a monster that isHit stuns the player instead, a
                // boss Player loses a hit, and anything else gets state 1; in each case the player
                // is set on top, bounces and gains a bonus.
                if (monster instanceof Jumper)
                    monster.setState(5);               
                else if (monster.isHit()) {
                    player.startStun();
                    if (!player.canAct() && activity != null) 
                    {
                        if (activity.getService() != null)
                            activity.getService().stopMusic();
                        activity.playSoundEffect(SoundEffect.DIE);
                    }
                }
                else if (monster instanceof Player) {
                    ((Player)monster).consumeHit();      
                }
                else {
                    monster.setState(1);                
                }
                player.setPosY(monster.getPosY() - 
                        player.getFrameHeight());
                player.jump(true);
                player.addSmallBonus();
            }                    
            else if (!isFalling && !player.isStunned()) {
                // Side contact while not stunned stuns the player.
                player.startStun();
                if (!player.canAct() && activity != null) 
                {
                    // player dies
                    if (activity.getService() != null)
                        activity.getService().stopMusic();
                    activity.playSoundEffect(SoundEffect.DIE);
                }
            }
        }
        else if (collision instanceof Patroller) {
            // Attacking sets a Patroller to mode 2; otherwise only a Patroller in mode 0 stuns.
            if (player.isAttacking()) {
                ((Patroller)collision).setMode(2);
                player.addSmallBonus();
            }
            else if (!player.isStunned() && 
                    collision.getMode() == 0) 
            {
                player.startStun();
                if (!player.canAct() && activity != null) 
                {
                    // player dies
                    if (activity.getService() != null)
                        activity.getService().stopMusic();
                    activity.playSoundEffect(SoundEffect.DIE);
                }
            }        
        }
        else if (collision instanceof Dasher) {
        }
        else if (launcher != null && player.isIdle() && 
                player.getPosY() >= 
               (launcher.getPosY() + launcher.getFrameHeight())) 
        {
            // A Dasher contact skips this; otherwise an idle player whose y is at or below the
            // launcher's bottom edge fires it.
            launcher.launch();
        }
        // Pick-ups are checked after every outcome except projectile contact and the early canAct
        // return.
        Entity power = getPowerUpCollideWithMario();
        if (power != null)
            onItemCollected(power);
    }
    
    /**
     * Only coins (Flipbook) and Wanderer items play a sound; other types return before sefx is
     * read. A null activity returns before playSoundEffect.
     */
    public void onItemCollected(Entity item) {
        SoundEffect sefx;
        // A coin counts only in mode 0 and then switches to frame 1; isColliding skips coins in
        // other modes.
        if (item instanceof Creature.Flipbook) {
            if (item.getMode() == 0) {
                ((Player2)player).addCoin();
                ((Creature.Flipbook)item).setFrame(1);
            }
            sefx = SoundEffect.EAT_COIN;
            if (activity == null)
                return;
        }
        else if (item instanceof Wanderer) {
            ((Player2)player).addBigBonus();
            ((Wanderer)item).setState(2);
            // The Wanderer is set to state 2 before its index is read.
            int index = ((Wanderer)item).getIndex();
            // Indexes 0, 1 and 2 give advance, extra bullets and attack. Any other index gives only
            // the bonus and sound.
            if (index == 0) {
                ((Player2)player).advance();
            }
            else if (index == 1) {
                ((Player2)player).addBulletBonus();
            }
            else if (index == 2) {
                ((Player2)player).startAttack();
            }
            sefx = SoundEffect.EAT_STAR;
            if (activity == null)
                return;
        }
        else if (item instanceof Creature.Idle) {
            // The goal item is removed and the next level unlocked when the stored level for this
            // world has not passed the current one, e.g. stored 2 at level 2 stores 3; the calling
            // thread then sleeps one second before the win screen.
            map.removeSprite(item);
            GameDatabase database = 
                GameDatabase.getInstance(this.getContext());
            if (database.getLevel(world) <= level)
                database.updateLevel(world, level + 1);
            try {
                Thread.sleep(1000);
                goToWinScreen();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;      
        }
        else return;
        // Reached only for a coin or a Wanderer with an activity set.
        activity.playSoundEffect(sefx);
    }
    
    public boolean isGamePaused() {
        return paused;
    }
    
    /**
     * Axis-aligned box overlap on rounded positions; touching edges do not count. A sprite never
     * collides with itself, an Actor that cannot act collides with nothing, and a coin not in mode
     * 0 is never hit as the second sprite.
     */
    public boolean isColliding(Entity s1, Entity s2) {
        if (s1 == s2) {
            return false;
        }
        if (s1 instanceof Actor) {
            if (!((Actor)s1).canAct()) 
                return false;
        }
        if (s2 instanceof Actor) {
            if (!((Actor)s2).canAct()) 
                return false;
        }
        if (s2 instanceof Creature.Flipbook && s2.getMode() != 0)
            return false;
        // get the pixel location of the sprites
        int s1_x = Math.round(s1.getPosX());
        int s1_y = Math.round(s1.getPosY());
        int s2_x = Math.round(s2.getPosX());
        int s2_y = Math.round(s2.getPosY());
        
        // A Chaser's box is shifted right and down by a twentieth of its frame size, e.g. 2 pixels
        // for a 40-pixel frame, while its size stays the same.
        if (s2 instanceof Chaser) {
            s2_x += s2.getFrameWidth() / 20;
            s2_y += s2.getFrameHeight() / 20;
        }
        // check if the two sprites' boundaries intersect
        return (s1_x < s2_x + s2.getFrameWidth() && 
            s2_x < s1_x + s1.getFrameWidth() &&
            s1_y < s2_y + s2.getFrameHeight() &&
            s2_y < s1_y + s1.getFrameHeight());
    }
    
    
    /**
    Checks for collision with a moving platform, returning
    the platform that the creature collides with, or null
    if no collision was found. 
    */
    public Dasher findPlatformCollision(
        Actor creature, float newX, float newY)
    {
        // Same first-match, rounded overlap test as findBlockCollision, but for Dasher platforms
        // and with no direction check.
        synchronized (map) {
            Iterator i = map.spriteIterator();
            while (i.hasNext()) {
                Entity sprite = (Entity)i.next();
                if (sprite instanceof Dasher) {
                    if (!creature.canAct())
                        return null;
                    int sprite_x = Math.round(newX);
                    int sprite_y = Math.round(newY);
                    int box_x = Math.round(sprite.getPosX());
                    int box_y = Math.round(sprite.getPosY());

                    if (sprite_x < box_x + sprite.getFrameWidth() &&
                        box_x < sprite_x + creature.getFrameWidth() &&
                        sprite_y < box_y + sprite.getFrameHeight() && 
                        box_y < sprite_y + creature.getFrameHeight()) 
                    {
                        return (Dasher)sprite;
                    }
                }
            }

        }
        return null;
    }
    
    public void updateEntities(long elapsedTime) {
        // Player and boss are read from the map each step, since the map object can be replaced.
        player = (Actor) map.getPlayer();
        enemy = (Actor) map.getBoss();
        
        // Mode 1 makes the player fall under gravity with no collision checks.
        if (player.getMode() == 1) {
            player.setVelY(
                player.getVelY() + gravity * elapsedTime);
            player.setPosY(
                player.getPosY() + player.getVelY() * elapsedTime);
            player.update(elapsedTime); 
        }
        // Mode 3 ends this step: after a knockout the die sound plays and the thread sleeps two
        // seconds, then zero lives left means the lose screen, and otherwise totals are saved, the
        // player reset and the level reloaded.
        if (player.getMode() == 3) {
            if (((Player2)player).isKnockedOut() && activity != null) {
                if (activity.getService() != null)
                    activity.getService().stopMusic();
                activity.playSoundEffect(SoundEffect.DIE);
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {}
            }
            int remaining = ((Player2)player).getLivesLeft();
            if (remaining <= 0) { // player dies
                goToLoseScreen();
                return;
            }
            // Score, coins and form are saved for retryLevel before the reset and the fallback
            // level load.
            Player2 mario = (Player2)player;
            savedScore = mario.getScore();
            savedCoins = mario.getCoins();
            savedForm = mario.getForm();
            mario.resetState();
            map = spriteCache.reloadLevel(this.getResources());
            // Music resumes only when the service exists and sound is on.
            if (activity != null && activity.getService() != null)
                if (activity != null && activity.soundOn) 
                    activity.getService().playMusic(MusicTrack.GAME_SCREEN);                
            return;
        } 
        else if (player.getMode() == 0) {
            moveCreature(player, elapsedTime);
            player.update(elapsedTime);
        }
                   
        // Sprites in a final state are removed through the iterator; removing a finished Dasher
        // also clears supportPlatform.
        synchronized (map) {
            Iterator i = map.spriteIterator();
            Entity sprite;
            while (i.hasNext()) 
            {
                sprite = (Entity)i.next();
                if (sprite instanceof Actor) {
                    Actor creature = (Actor)sprite;
                    if (creature.getMode() != 3)
                        moveCreature(creature, elapsedTime);
                    else i.remove();
                }
                else if (sprite instanceof Patroller) {
                    if (sprite.getMode() == 3)
                        i.remove();
                }
                else if (sprite instanceof Dasher) {
                    if (((Dasher)sprite).isFinished()) {
                        supportPlatform = null;
                        i.remove();
                    }
                }
                else if (sprite instanceof Creature.Flipbook){
                    if (sprite.getMode() == 2) 
                        i.remove();
                }
                else if (sprite instanceof ExpiringSprite) {
                    if (((ExpiringSprite)sprite).expired)
                        i.remove();
                } 
                // update still runs once on a sprite removed in this pass, because the local
                // reference stays valid.
                sprite.update(elapsedTime);
            }
        }
    }
    
    /**
     * Restores the totals saved at the last death or level start. Bought bullets and timer come
     * from the database, bullets reset to 0, and the background is kept.
     */
    public void retryLevel() {
        GameDatabase database = GameDatabase.getInstance(
            this.getContext());
        Player2 player = (Player2)this.player;
        // Bought bullets and timer are read again from the database, where the win and lose
        // screens stored the lowest values seen.
        player.setBoughtBullets(database.getBuyBullet());
        player.setTimerSeconds(database.getBuyTime());
        player.setCoins(savedCoins);
        player.setScore(savedScore);
        player.setForm(savedForm);
        player.setBullets(0);
        // The same world and level are reloaded, and mode 1 resumes play.
        map = spriteCache.loadLevel(this.getResources(), world, level);
        mode = 1; 
    }
    
    public void nextLevel() {
        GameDatabase database = GameDatabase.getInstance(
            this.getContext());
        Player2 player = (Player2)this.player;
        player.setBoughtBullets(database.getBuyBullet());
        player.setTimerSeconds(database.getBuyTime());
        // The current totals become the restore point for a later retryLevel.
        savedScore = player.getScore();
        savedCoins = player.getCoins();
        savedForm = player.getForm();
        // level is incremented before loading, so finishing level 3 loads level 4 and its
        // background.
        map = spriteCache.loadLevel(this.getResources(), world, ++level);
        mapRenderer.setBackground(
            spriteCache.loadBackground(
                level, this.getResources()));
        mode = 1; 
    }
    
    public TileMap getMap() {
        return map;
    }
    
    public void setGamePause(boolean stalled) {
        this.paused = stalled;
    }
     
    public void setMode(int action) {
        mode = action;
        // 0 loads a level and falls through to 1, and both end with mode 1; any other value is
        // stored and returned unchanged.
        switch (mode) {
        case 0:
            loadLevel();
        case 1:
        	break;
        default:
        	return;
        }
        mode = 1;
    }
    
    
    /**
     * Fresh run: new renderer, 3 lives, and zero score, coins, bullets and form. Bought bullets
     * and timer come from the database.
     */
    public void loadLevel() {
        mapRenderer = new MapRenderer();
        // The new renderer sizes its tiles before the level and background are loaded.
        mapRenderer.updateTileSize();
        map = spriteCache.loadLevel(this.getResources(), world, level);
        mapRenderer.setBackground(
            spriteCache.loadBackground(level, this.getResources()));
        GameDatabase database = GameDatabase.getInstance(
                this.getContext());
        // The player is read from the newly loaded map, so these resets apply to that map's
        // player.
        player = (Actor) map.getPlayer(); 
        ((Player2)player).setBoughtBullets(database.getBuyBullet());
        ((Player2)player).setTimerSeconds(database.getBuyTime());
        ((Player2)player).setForm(0);
        ((Player2)player).setLives(3);
        ((Player2)player).setBullets(0);
        ((Player2)player).setScore(0);
        ((Player2)player).setCoins(0);
        savedScore = 0;
        savedCoins = 0;
        savedForm = 0;
    }
 
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
            int width, int height) {
        uiHandler = getHandler();
        GameView.screenWidth = width;
        GameView.screenHeight = height;
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A finished Thread cannot be restarted, so a new GameLoop is built whenever the old one
        // is not running.
        if (!gameThread.isAlive()) 
        {
            gameThread = new GameLoop(this);
            gameThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // shut down the game loop
        if (gameThread.isAlive()) 
        {
            boolean retry = true;
            // mode is set to 0 before waiting for the loop thread, and any exception from join,
            // such as an interrupt, just retries the wait.
            mode = 0;
            while (retry) 
            {
                try 
                {
                    gameThread.join();
                    retry = false;
                }
                catch (Exception ex) {}
            }
        }
    }
}
