/*
 * Builds playable levels for the game from Android assets and raw text map resources. The
 * constructor decodes each image, scales it to the tile size reported by ScreenMetrics, and wraps
 * the frames in Animation2 flipbooks inside template entities kept in fields. The score-popup
 * animations are built first because most other templates clone them. loadLevel and reloadLevel
 * open a raw map resource and pass it to parseLevel, which reads the text, gathers any boss script
 * through parseCommand, and turns upper-case letters into tile bitmaps and other characters into
 * template clones placed by placeSprite. Static getters hand out further clones of the shared
 * bullet, explosion and item templates while the game runs.
 */
package com.garrelin.jacksoncombat;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;

import com.garrelin.jacksoncombat.character.Actor;
import com.garrelin.jacksoncombat.character.Animation2;
import com.garrelin.jacksoncombat.character.Bouncer;
import com.garrelin.jacksoncombat.character.Chaser;
import com.garrelin.jacksoncombat.character.CountdownTimer;
import com.garrelin.jacksoncombat.character.Creature;
import com.garrelin.jacksoncombat.character.Dasher;
import com.garrelin.jacksoncombat.character.Enemy;
import com.garrelin.jacksoncombat.character.Entity;
import com.garrelin.jacksoncombat.character.Jumper;
import com.garrelin.jacksoncombat.character.Launcher;
import com.garrelin.jacksoncombat.character.Patroller;
import com.garrelin.jacksoncombat.character.Player;
import com.garrelin.jacksoncombat.character.Player2;
import com.garrelin.jacksoncombat.character.PressTimer;
import com.garrelin.jacksoncombat.character.Projectile;
import com.garrelin.jacksoncombat.character.ReleaseTimer;
import com.garrelin.jacksoncombat.character.SpawnTimer;
import com.garrelin.jacksoncombat.character.Striker;
import com.garrelin.jacksoncombat.character.Timer;
import com.garrelin.jacksoncombat.character.Tracker;
import com.garrelin.jacksoncombat.character.WaitTimer;
import com.garrelin.jacksoncombat.character.Wanderer;
import com.garrelin.jacksoncombat.map.MapRenderer;
import com.garrelin.jacksoncombat.map.TileMap;
import com.garrelin.jacksoncombat.screen.ScreenMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the tiles and sprites and builds tile maps from the level files.
 */
public class LevelLoader {
	
	/**
	 * Asset folder prefix for every tile, sprite and explosion image. loadBitmap opens paths
	 * relative to the assets root, so this prefix is joined with a file name such as tile_a.png to
	 * form the full asset path.
	 */
	private final String animationPath = "drawable/animation/";
	
	/**
	 * Tile bitmaps in letter order: element 0 is tile_a, element 1 is tile_b, and so on.
	 * parseLevel maps map character 'A' to element 0 and 'B' to element 1. Filled by loadTiles,
	 * which stops at the first name loadTile rejects.
	 */
	private ArrayList tileBitmaps;
	/**
	 * Variant of the map last requested. loadLevel may change it to 0 after a failed open, and
	 * reloadLevel reuses it and sets it back to 1 when reloading fails.
	 */
	public int mapVariant = 1;
	/**
	 * Number of the map last requested through loadLevel. reloadLevel reuses it to reopen the same
	 * map.
	 */
	public int mapNumber = 1;
	/**
	 * Last background that loaded. loadBackground returns this older value when a new image cannot
	 * be decoded, and null if no background ever loaded.
	 */
	private Bitmap background;
	// Items hidden in tiles, by tile position
	private HashMap<Point, Wanderer> tileSprites;
	
	/**
	 * Static fields, so they are shared by every LevelLoader and by the static getters. The null
	 * checks in the loaders mean each is built at most once per process. Templates are never
	 * placed on a map themselves; placeSprite and the getters hand out clones.
	 */
	private static Entity gunSprite, mushroomSprite, goalSprite;
	/**
	 * Bullet and explosion templates, also static. getBulletLeftSprite, getBadBulletSprite and
	 * getExplosionGunBigSprite clone them for each use.
	 */
	private static Entity bulletLeftSprite,
			badBulletSprite, explosionGunSprite, explosionGunBigSprite;
	/**
	 * Rebuilt by every boss letter that parseLevel meets, through loadAnimationByCode, so it holds
	 * the boss built for the most recent such cell.
	 */
	private Entity bigBossSprite;
	/**
	 * Template for '$' cells and for getTortoiseGunSprite. Its world is set on the template itself
	 * before each clone is made.
	 */
	private Entity tortoiseGunSprite;
	/**
	 * Template for '%' cells. parseLevel gives it the player before cloning it.
	 */
	private Entity eatingPlantSprite;
	/**
	 * Template for '(' cells. It is built as a Jumper with an extra armor animation next to its
	 * walking and dying ones.
	 */
	private Entity protectedDogSprite;
	/**
	 * Template for ')' cells. It is marked hit when it is built in loadDogs.
	 */
	private Entity dangerFlySprite;
	// Level sprites
	private Entity powerupSprite, flySprite, fly1Sprite, coin, player,
			tortoiseSprite, powerSprite, dogSprite, dog1Sprite, dog2Sprite, spiderSprite,
			flyingDogSprite, scissorSprite, scissor1Sprite, cactusSprite,
			cactusShootSprite, flyingBearSprite, fallingBarSprite;
	// Score animations
	private Animation2 scorePlus10Base, scorePlus5Base;
	
	/**
	 * Loads everything in a fixed order. The score animations come first because the coin, enemy
	 * and item loaders clone scorePlus5Base or scorePlus10Base and would throw on a null base.
	 * loadAllSprites builds the player before any map is parsed, since parseLevel positions and
	 * resets it. tileSprites is created last; only placeSprite uses it, during parsing.
	 */
	public LevelLoader(Resources context) {
		loadScorePlusSprites(context);
		loadTiles(context);  
		loadAllSprites(context);  // Load the Bitmaps for each sprite.
		loadCoinAndTile(context);
		tileSprites = new HashMap<Point, Wanderer>();
	}
	
	/**
	 * Loads a bitmap from the assets.
	 * @param resource - Resources Bitmap is loaded in
	 * @param path - location and name of file to be loaded. Must be exact.
	 * @return - loaded Bitmap, or null if it cannot be loaded
	 */
	public static Bitmap loadBitmap(Resources resource, String path) {
		// The result stays null until decoding succeeds, so every failure path below ends in a
		// null return instead of an exception. Callers here pass the result straight to
		// Bitmap.createScaledBitmap, which cannot take null, so each asset they name has to exist
		// and decode.
		Bitmap b = null;
		AssetManager manager = resource.getAssets();
		InputStream stream;
		BitmapFactory.Options op = new BitmapFactory.Options();
		// A 16 KB scratch buffer that the decoder uses while reading the stream.
		op.inTempStorage = new byte[16 * 1024];
		op.inDither = false;
		// inPurgeable and inInputShareable only have an effect on older platform versions that
		// honour them.
		op.inPurgeable = true;
		op.inInputShareable = true;
		// Asks for RGB_565, which uses 2 bytes per pixel and has no alpha channel. The decoder
		// treats this as a preference.
		op.inPreferredConfig = Bitmap.Config.RGB_565;
		// No density scaling, so the bitmap keeps the file's own pixel size and the explicit
		// scaling done by each caller is the only resize.
		op.inScaled = false;
		try {
			// A missing file makes open throw IOException, which lands in the catch below and
			// yields null.
			stream = manager.open(path);
			b = BitmapFactory.decodeStream(stream, null, op);
			stream.close();
			// decodeStream reports an undecodable file by returning null rather than throwing.
			// Turning that into an IOException sends both kinds of failure through the same catch.
			if (b == null) {
				throw new IOException("File cannot be opened: It's value is null");
			}
		} catch (IOException e) {
			return null;
		}
		return b;
	}

	/**
	 * Scales the bitmap to the given height; with a width of 0 the aspect
	 * ratio is kept. Recycles the source bitmap.
	 */
	private Bitmap scaleBitmap(Bitmap toScale, float width, float height){
		// Each ratio is source pixels per target pixel, and dividing the source size by it gives
		// the new size. With width 0 both axes use the height ratio, so the aspect ratio is kept:
		// an 800 x 600 image scaled to height 480 gets ratio 1.25 and becomes 640 x 480.
		float ratioWidth, ratioHeight;
		ratioHeight = (toScale.getHeight() / height);
		if(width == 0){
			ratioWidth = ratioHeight;
		} else {
			ratioWidth = (toScale.getHeight() / width);
		}
		// Math.round turns the divided sizes into whole pixels. With a ratio of 1.3, an 800 pixel
		// side becomes 615.38, rounded to 615.
		Bitmap scaled = Bitmap.createScaledBitmap(toScale, Math.round(toScale.getWidth() / ratioWidth),
				Math.round(toScale.getHeight() / ratioHeight), true);
		// createScaledBitmap may hand back the source itself
		if (scaled != toScale) {
			// After this the source is unusable, so callers must not keep using it. Every caller
			// here overwrites its only reference with the returned bitmap.
			toScale.recycle();
		}
		System.gc();  // request that the garbage collector immediately reclaim memory
		return scaled;
	}
	    
	/**
	 * Returns a new bitmap of the same size and config in which value is added to the red, green
	 * and blue channels of each pixel, clamped to 0..255, with alpha unchanged. The source is
	 * neither changed nor recycled. A pixel (200, 100, 30) with value 60 becomes (255, 160, 90),
	 * and a negative value darkens. Each pixel is read and written by its own call, so the cost
	 * grows with width times height, which adds up for four-tile boss frames.
	 */
	public static Bitmap brightenBitmap(Bitmap b, int value) {
		int w = b.getWidth();
		int h = b.getHeight();

		Bitmap brightBitmap = Bitmap.createBitmap(w, h, b.getConfig());

		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// get pixel color
				int color = b.getPixel(x, y);

				// Alpha is carried over untouched, so transparent pixels stay transparent.
				int A = Color.alpha(color);
				int R = Color.red(color);
				int G = Color.green(color);
				int B = Color.blue(color);
				// Each channel is clamped on its own. Color.argb packs the values with shifts and
				// no masking, so an unclamped 300 would spill into the neighbouring channel's
				// bits.
				R += value;
				if (R > 255) {
					R = 255;
				} else if (R < 0) {
					R = 0;
				}
				G += value;
				if (G > 255) {
					G = 255;
				} else if (G < 0) {
					G = 0;
				}

				B += value;
				if (B > 255) {
					B = 255;
				} else if (B < 0) {
					B = 0;
				}

				// set new pixel color to output image
				brightBitmap.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}
		// The caller owns both bitmaps; callers here keep the plain and the brightened frames side
		// by side in their flipbooks.
		return brightBitmap;
	}

	/**
	 * Parse the commandString found in big boss. Returns a new timer if
	 * necessary, or null.
	 */
	private Timer parseCommand(String commandString, int[] settings) {
		// A null line yields no timer. Otherwise the first space-separated word chooses the
		// command, compared without regard to case; a blank line splits to a single empty word and
		// matches nothing. Commands with an argument read it from the second word, so a missing
		// argument throws ArrayIndexOutOfBoundsException and a non-numeric one throws
		// NumberFormatException, and both leave parseLevel uncaught.
		if (commandString == null) {
			return null;
		}
		// Split the string up by spaces
		String[] values = commandString.split(" ");
		// Decide which command the string specifies
		if (values[0].equalsIgnoreCase("MoveLeft")) {
			// Obtain duration (in # ticks)
			int duration = Integer.parseInt(values[1]);
			// MoveLeft N becomes a ReleaseTimer of N ticks; for example "MoveLeft 40" gives
			// ReleaseTimer(40).
			return new ReleaseTimer(duration);
		}
		if (values[0].equalsIgnoreCase("MoveRight")) {
			// Obtain duration (in # ticks)
			int duration = Integer.parseInt(values[1]);
			// MoveRight N maps to PressTimer(N), with the same tick argument as MoveLeft.
			return new PressTimer(duration);
		}
		if (values[0].equalsIgnoreCase("Jump")) {
			// Jump takes no argument; any words after it are ignored.
			return new CountdownTimer();
		}
		if (values[0].equalsIgnoreCase("StandLeft")) {
			// Obtain duration (in # ticks)
			int duration = Integer.parseInt(values[1]);
			// StandLeft N and Stand N both build WaitTimer(N), so the two spellings behave the
			// same.
			return new WaitTimer(duration);
		}
		if (values[0].equalsIgnoreCase("Fire")) {
			// Decide what to fire
			int howToFire = 0;
			// The second word names what to spawn and is turned into the integer code passed to
			// SpawnTimer. The codes do not follow the order of the names, so a new name needs its
			// own branch with the value SpawnTimer expects. An unrecognised name leaves the code
			// at 0, the same as the first name.
			if (values[1].equalsIgnoreCase("TYPE_DAN_XAM")) {
				howToFire = 0;
			} else if (values[1].equalsIgnoreCase("TYPE_DAN_LUA")) {
				howToFire = 1;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHIM_MAU_VANG")) {
				howToFire = 2;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHO_MAU_VANG")) {
				howToFire = 3;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_RUA")) {
				howToFire = 5;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_NHEN")) {
				howToFire = 4;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHIM_BAN_DAN_LUA")) {
				howToFire = 16;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHIM_CO_GAI")) {
				howToFire = 15;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHIM_MAU_HONG")) {
				howToFire = 12;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHO_BAN_DAN_LUA")) {
				howToFire = 10;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHO_BIET_BAY")) {
				howToFire = 13;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHO_DOI_XOONG")) {
				howToFire = 8;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_CHO_MAU_HONG")) {
				howToFire = 6;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_GAU_BIET_BAY")) {
				howToFire = 14;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_GAU_MAU_HONG")) {
				howToFire = 7;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_RUA_BAN_DAN_XAM")) {
				howToFire = 11;
			} else if (values[1].equalsIgnoreCase("TYPE_BAGGUY_XUONG_RONG_CO_SUNG")) {
				howToFire = 9;
			}
			// Fire always yields a timer, even for an unknown name.
			return new SpawnTimer(howToFire);
		}
		if (values[0].equalsIgnoreCase("Stand")) {
			int duration = Integer.parseInt(values[1]);
			return new WaitTimer(duration);
		}
		// Speed
		if (values[0].equalsIgnoreCase("Speed")) {
			// Speed writes 0, 1, 2 or 3 into settings[0] for LOW, MEDIUM, FAST and VERY_FAST. Any
			// other word leaves the slot unchanged. No timer is produced, so the script gets no
			// step for it; parseLevel later passes the value to setSpeedLevel.
			if (values[1].equalsIgnoreCase("LOW")) {
				settings[0] = 0;
				return null;
			} else if (values[1].equalsIgnoreCase("MEDIUM")) {
				settings[0] = 1;
				return null;
			} else if (values[1].equalsIgnoreCase("FAST")) {
				settings[0] = 2;
				return null;
			} else if (values[1].equalsIgnoreCase("VERY_FAST")) {
				settings[0] = 3;
				return null;
			}
			return null;
		}
		// Blood
		else if (values[0].equalsIgnoreCase("Blood")) {
			// Blood N stores N in settings[1], which parseLevel passes to setMaxCount. Without a
			// Blood line the value stays 0.
			settings[1] = Integer.parseInt(values[1]);
			return null;
		} else if (values[0].equalsIgnoreCase("BOSS_IN_NORMAL_MAP")) {
			// Special flag
			settings[2] = 1;
		}
		// Settings commands, unknown words and blank lines all end here with no timer.
		// BOSS_IN_NORMAL_MAP reaches this return after setting settings[2], which makes parseLevel
		// pause the boss.
		return null;
	}

	/**
	 * Returns a fresh clone of the static enemy-bullet template, or null if
	 * loadBulletsAndExplosions has not run yet. It checks for that case, while the other static
	 * getters assume the template exists.
	 */
	public static Entity getBadBulletSprite() {
		if (badBulletSprite == null)  return null;
		return (Entity) badBulletSprite.clone();
	}
	
	/**
	 * Clones the template and puts the copy on the map at tile (x, y). The copy is centred across
	 * the tile column, with its bottom edge on the bottom of the tile row, so sprites taller than
	 * one tile reach into the rows above. A null template, for example one that never loaded,
	 * places nothing. Hidden items and launchers get the extra wiring below; every non-null copy
	 * is then added to the map.
	 */
	private void placeSprite(TileMap map, Entity toPlace, int x, int y) {
		if (toPlace == null) {
			return;
		}
		Entity newSprite = (Entity) toPlace.clone();
		// Left edge = start of column x plus half of the spare width. A 30-pixel-wide frame in a
		// 40-pixel tile gets 5 pixels on each side, and a frame wider than the tile gets a
		// negative offset and overhangs both neighbours evenly.
		newSprite.setPosX(MapRenderer.tileToPixel(x)
				+ (MapRenderer.tileToPixel(1) - newSprite.getFrameWidth()) / 2);
		// tileToPixel(y + 1) is the top of the next row, which is the bottom of row y. Subtracting
		// the frame height makes the sprite stand on that line.
		newSprite.setPosY(MapRenderer.tileToPixel(y + 1)
				- newSprite.getFrameHeight());
		// A hidden item keeps its real spot in setX and setY and is parked far off-screen until
		// something reveals it. The template's index is copied so the copy keeps the same index (0
		// for the mushroom, 1 for the gun, 2 for the power item, as set in their loaders), and the
		// copy is recorded under its tile.
		if (newSprite instanceof Wanderer) {
			Wanderer w = (Wanderer) newSprite;
			w.setX(newSprite.getPosX());
			w.setY(newSprite.getPosY());
			newSprite.setPosX(-1000.f);  // hide it far away for now
			newSprite.setPosY(-1000.f);
			w.setIndex(((Wanderer)toPlace).getIndex());
			// A new Point works as a lookup key because android.graphics.Point compares by its x
			// and y values.
			tileSprites.put(new Point(x, y), w);
		} else if (newSprite instanceof Launcher){
			// Use the item placed right above, if any
			Wanderer w = tileSprites.get(new Point(x, y-1));
			// With no item above, the launcher gets the map and the player instead of an
			// item.
			if (w == null){
				((Launcher) newSprite).setStage(map);
				((Launcher) newSprite).setPlayer((Player2)player);
			} else {
				((Launcher) newSprite).setItem(w);
			}
		}	
		// The copy goes on the map and the template stays untouched, so the same template can be
		// cloned again for the next cell.
		map.addSprite(newSprite);
	}
	
	/**
	 * Maps the names tile_a to tile_r to asset paths and returns the decoded image scaled to one
	 * tile. Any other name returns null, which is how loadTiles knows to stop, so at most 18 tiles
	 * exist. Adding a tile needs both a new file and a new branch here.
	 */
	private Bitmap loadTile(Resources context, String tileName){
        int scale = ScreenMetrics.getTileSize();   // tiles are square
        String tileString = "";
        if (tileName.equals("tile_a")) {
			tileString = animationPath+"tile_a.png"; 
		} 
        else if (tileName.equals("tile_b")) {
			tileString = animationPath + "tile_b.png"; 
		} 
        else if (tileName.equals("tile_c")) {
			tileString = animationPath + "tile_c.png"; 
		} 
        else if (tileName.equals("tile_d")) {
			tileString = animationPath + "tile_d.png"; 
		} 
        else if (tileName.equals("tile_e")) {
			tileString = animationPath + "tile_e.png"; 
		} 
        else if (tileName.equals("tile_f")) {
			tileString = animationPath + "tile_f.png"; 
		} 
        else if (tileName.equals("tile_g")) {
			tileString = animationPath + "tile_g.png"; 
		} 
        else if (tileName.equals("tile_h")) {
			tileString = animationPath + "tile_h.png";
        } 
        else if (tileName.equals("tile_i")) {
			tileString = animationPath + "tile_i.png";
        } 
        else if (tileName.equals("tile_j")) {
			tileString = animationPath + "tile_j.png";
        } 
        else if (tileName.equals("tile_k")) {
			tileString = animationPath + "tile_k.png";
        } 
        else if (tileName.equals("tile_l")) {
			tileString = animationPath + "tile_l.png";
        } 
        else if (tileName.equals("tile_m")) {
			tileString = animationPath + "tile_m.png";
        } 
        else if (tileName.equals("tile_n")) {
			tileString = animationPath + "tile_n.png";
        } 
        else if (tileName.equals("tile_o")) {
			tileString = animationPath + "tile_o.png";
        } 
        else if (tileName.equals("tile_p")) {
			tileString = animationPath + "tile_p.png";
        } 
        else if (tileName.equals("tile_q")) {
			tileString = animationPath + "tile_q.png";
        } 
        else if (tileName.equals("tile_r")) {
			tileString = animationPath + "tile_r.png";
        } 
        else {
			return null;
		}
        Bitmap toSend = loadBitmap(context, tileString);
        // Forced to exactly tileSize by tileSize, whatever the file's own size or proportions.
        toSend = Bitmap.createScaledBitmap(toSend, scale, scale, true);
        return toSend;
	}
	
	/**
	 * Flips the specified bitmap vertically (1) or horizontally (2). Does not
	 * recycle bitmap.
	 * 
	 * @param bmp
	 *            the image that will be flipped.
	 * @param flip
	 *            represents the method of flipping, vertical or horizontal
	 */
	public static Bitmap flipBitmap(Bitmap bmp, int flip) {
		// A scale of -1 on one axis mirrors the image across that axis: flip 1 negates y (upside
		// down) and flip 2 negates x (left-right mirror). Every caller in this class passes 2, to
		// make right-facing frames from left-facing ones.
		Matrix flipping = new Matrix();
		if (flip == 1) {
			flipping.preScale(1, -1);
		} else if (flip == 2) {
			flipping.preScale(-1, 1);
		} else {
			// Any other flip value yields null instead of a copy.
			return null;
		}
		// Copies the whole bitmap through the matrix with filtering on. The result is a new
		// bitmap, so the source stays valid, and the callers keep both the left and the mirrored
		// frames.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				flipping, true);
	}
	
	/**
	 * Clones the static left-bullet template and arms the copy before handing it out, so each shot
	 * starts armed whatever state the template is in. The template must exist already;
	 * constructing any LevelLoader builds it.
	 */
	public static Projectile getBulletLeftSprite() {
		Projectile fresh = (Projectile) bulletLeftSprite.clone();
		fresh.setArmed(true);
		return fresh;
	}

	/**
	 * Clones the static mushroom template and hides the copy so it starts out of sight. The
	 * template must already be loaded.
	 */
	public static Entity getMushroomSprite() {
		Entity item = (Entity) mushroomSprite.clone();
		((Wanderer) item).hide();
		return item;
	}
	/**
	 * Works like getMushroomSprite, for the gun item.
	 */
	public static Entity getGunSprite() {
		Entity item = (Entity) gunSprite.clone();
		((Wanderer) item).hide();
		return item;
	}
	/**
	 * Clones the big gun explosion built by loadBulletsAndExplosions.
	 */
	public static Entity getExplosionGunBigSprite() {
		return (Entity) explosionGunBigSprite.clone();
	}

	/**
	 * Clones the static goal template made in loadCoinAndTile.
	 */
	public static Entity getGoalSprite() {
		return (Entity) goalSprite.clone();
	}

	/**
	 * Builds bigBossSprite from four frames scaled to 4 x 4 tiles and a six-frame explosion. Set 0
	 * plays the frames at 100 each; set 1 plays the same frames with the second and fourth
	 * brightened by 60, so the boss flashes. The one set array fills all ten animation slots of
	 * Player, so the boss looks the same in every state and both directions. loadAnimationByCode
	 * also uses this for any letter it does not list.
	 */
	private void loadBossA(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_a_1.png");
		// Forced to a square of four tiles, for example 160 x 160 px for a 40 px tile, whatever
		// the file's proportions.
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_a_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_a_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_a_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;
		// Frame 1
		as[0] = new Animation2();
		// Set 0 runs four frames at 100 each, 400 per loop.
		as[0].addFrame(righta1, 100);
		as[0].addFrame(righta2, 100);
		as[0].addFrame(righta3, 100);
		as[0].addFrame(righta4, 100);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 100);
		// brightenBitmap returns new bitmaps, so set 0 keeps the plain frames while set 1 mixes
		// plain and brightened ones.
		as[1].addFrame(brightenBitmap(righta2, 60), 100);
		as[1].addFrame(righta3, 100);
		as[1].addFrame(brightenBitmap(righta4, 60), 100);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		// Explosion frames keep their own aspect ratio (width 0) and are four tiles tall.
		// scaleBitmap recycles the decoded source, which no other variable holds here.
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		// Durations rise from 60 to 500, 1240 in total, so the last frames linger longest.
		explosionHoaKich.addFrame(tempBitmap, 60);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 80);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 200);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 300);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 500);
		// Associate
		bigBossSprite = new Player(as, as, as, as, as, as, as, as, as, as,
				explosionHoaKich);
	}
	
	/**
	 * Same as loadBossA with the bigboss_c frames. All ten Player slots again share one set array,
	 * so there is no separate left-facing look.
	 */
	private void loadBossC(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_c_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_c_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_c_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_c_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 100);
		as[0].addFrame(righta2, 100);
		as[0].addFrame(righta3, 100);
		as[0].addFrame(righta4, 100);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 100);
		as[1].addFrame(brightenBitmap(righta2, 60), 100);
		as[1].addFrame(righta3, 100);
		as[1].addFrame(brightenBitmap(righta4, 60), 100);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 60);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 80);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 200);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 300);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 500);
		// Associate
		bigBossSprite = new Player(as, as, as, as, as, as, as, as, as, as,
				explosionHoaKich);
	}
	
	/**
	 * Builds a four-frame boss from the bigboss_d files, with right-facing sets in as and mirrored
	 * sets in as1. Set 0 plays at 200 per frame, 800 per loop; set 1, the flashing one with frames
	 * two and four brightened by 60, plays at 80, 320 per loop. The explosion uses the same six
	 * images as loadBossA at half the durations, 620 in total. Player receives as and as1
	 * alternately across its ten slots.
	 */
	private void loadBossD(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_d_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_d_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_d_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_d_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		// Half the durations used by loadBossA and loadBossC: 30 to 250.
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Like loadBossD, but set 0 of each direction holds five frames, 1000 per loop. The flashing
	 * set 1 still holds only the first four, plain and brightened in turn.
	 */
	private void loadBossE(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_e_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_e_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_e_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_e_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// 5. Right5
		tempBitmap = loadBitmap(context, animationPath + "bigboss_e_5.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta5 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// The fifth frame appears only in set 0; set 1 below flashes through the first four.
		as[0].addFrame(righta5, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// The fifth frame is mirrored too, for the five-frame left-facing set 0.
		righta5 = flipBitmap(righta5, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		as1[0].addFrame(righta5, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Same structure and timings as loadBossD, using the bigboss_f images.
	 */
	private void loadBossF(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_f_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_f_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_f_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_f_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Same structure and timings as loadBossD, using the bigboss_h images.
	 */
	private void loadBossH(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_h_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_h_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_h_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_h_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}

	/**
	 * Same as loadBossD with the bigboss_i images, except that the flashing frames are brightened
	 * more: by 90 and 99 in the right-facing set and by 90 for both in the mirrored set.
	 */
	private void loadBossI(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_i_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_i_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_i_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_i_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 90), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 99), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 90), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 90), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Same structure and timings as loadBossD, using the bigboss_j images.
	 */
	private void loadBossJ(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_j_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_j_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_j_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_j_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Same structure and timings as loadBossD, using the bigboss_k images.
	 */
	private void loadBossK(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_k_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_k_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_k_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_k_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Same structure and timings as loadBossD, using the bigboss_l images.
	 */
	private void loadBossL(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_l_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_l_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_l_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_l_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Same structure and timings as loadBossD, using the bigboss_n images.
	 */
	private void loadBossN(Resources context) {
		int scale = ScreenMetrics.getTileSize();
		// Bitmaps
		Bitmap tempBitmap;
		// AnimationSets
		Animation2 as[] = new Animation2[2], 
				as1[] = new Animation2[2], 
				explosionHoaKich = new Animation2();
		// 1. Right1
		tempBitmap = loadBitmap(context, animationPath + "bigboss_n_1.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta1 = tempBitmap;   // store for reflection later
		// 2. Right2
		tempBitmap = loadBitmap(context, animationPath + "bigboss_n_2.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta2 = tempBitmap;   // store for reflection later
		// 3. Right3
		tempBitmap = loadBitmap(context, animationPath + "bigboss_n_3.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta3 = tempBitmap;   // store for reflection later
		// 4. Right4
		tempBitmap = loadBitmap(context, animationPath + "bigboss_n_4.png");
		tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scale * 4, scale * 4,
				true);
		Bitmap righta4 = tempBitmap;   // store for reflection later
		// Frame 1
		as[0] = new Animation2();
		as[0].addFrame(righta1, 200);
		as[0].addFrame(righta2, 200);
		as[0].addFrame(righta3, 200);
		as[0].addFrame(righta4, 200);
		// Frame 2
		as[1] = new Animation2();
		as[1].addFrame(righta1, 80);
		as[1].addFrame(brightenBitmap(righta2, 60), 80);
		as[1].addFrame(righta3, 80);
		as[1].addFrame(brightenBitmap(righta4, 60), 80);
		// OK left
		righta1 = flipBitmap(righta1, 2);  // 2 = horizontal
		righta2 = flipBitmap(righta2, 2);  // 2 = horizontal
		righta3 = flipBitmap(righta3, 2);  // 2 = horizontal
		righta4 = flipBitmap(righta4, 2);  // 2 = horizontal
		// Frame 1
		as1[0] = new Animation2();
		as1[0].addFrame(righta1, 200);
		as1[0].addFrame(righta2, 200);
		as1[0].addFrame(righta3, 200);
		as1[0].addFrame(righta4, 200);
		// Frame 2
		as1[1] = new Animation2();
		as1[1].addFrame(righta1, 80);
		as1[1].addFrame(brightenBitmap(righta2, 60), 80);
		as1[1].addFrame(righta3, 80);
		as1[1].addFrame(brightenBitmap(righta4, 60), 80);
		// --- explosion
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_1.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 30);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_2.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 40);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_3.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 50);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_4.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 100);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_5.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 150);
		tempBitmap = loadBitmap(context,
				animationPath+"explosion_gun_6.png");
		tempBitmap = scaleBitmap(tempBitmap, 0.f, ScreenMetrics.getTileSize()*4);
		explosionHoaKich.addFrame(tempBitmap, 250);
		// Associate
		bigBossSprite = new Player(as, as1, as, as1, as, as1, as, as1,as, as1,
				explosionHoaKich);
	}
	
	/**
	 * Builds the static mushroom template once; later calls from any LevelLoader only hide the
	 * existing one. Eight frames, each one tile minus 2 pixels square (38 px for a 40 px tile),
	 * play at 100 each, 800 per loop. The +10 popup is a clone of scorePlus10Base, so
	 * loadScorePlusSprites must have run first.
	 */
	private void loadMushroom(Resources context) {
		// The early return skips the parking and index setting below, so on repeat calls only
		// hide() is applied.
		if (mushroomSprite != null) {
			// Already loaded: just hide it
			((Wanderer) mushroomSprite).hide();
			return;
		}
		int tileSize = ScreenMetrics.getTileSize() - 2;// leave padding
		// Load bitmap
		String tileString = "";
		tileString = animationPath+"mushroom_1.png"; 
		Bitmap tile1 = loadBitmap(context, tileString);
		tile1 = Bitmap.createScaledBitmap(tile1, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_2.png"; 
		Bitmap tile2 = loadBitmap(context, tileString);
		tile2 = Bitmap.createScaledBitmap(tile2, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_3.png"; 
		Bitmap tile3 = loadBitmap(context, tileString);
		tile3 = Bitmap.createScaledBitmap(tile3, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_4.png"; 
		Bitmap tile4 = loadBitmap(context, tileString);
		tile4 = Bitmap.createScaledBitmap(tile4, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_5.png"; 
		Bitmap tile5 = loadBitmap(context, tileString);
		tile5 = Bitmap.createScaledBitmap(tile5, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_6.png"; 
		Bitmap tile6 = loadBitmap(context, tileString);
		tile6 = Bitmap.createScaledBitmap(tile6, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_7.png"; 
		Bitmap tile7 = loadBitmap(context, tileString);
		tile7 = Bitmap.createScaledBitmap(tile7, tileSize, tileSize, true);
		tileString = animationPath+"mushroom_8.png"; 
		Bitmap tile8 = loadBitmap(context, tileString);
		tile8 = Bitmap.createScaledBitmap(tile8, tileSize, tileSize, true);
		Animation2 a = new Animation2();
		// Add to flipbook
		a.addFrame(tile1, 100);
		a.addFrame(tile2, 100);
		a.addFrame(tile3, 100);
		a.addFrame(tile4, 100);
		a.addFrame(tile5, 100);
		a.addFrame(tile6, 100);
		a.addFrame(tile7, 100);
		a.addFrame(tile8, 100);
		// Update score
		Animation2 plus10 = (Animation2) scorePlus10Base.clone();
		// Build
		mushroomSprite = new Wanderer(a, a, a, a, plus10);
		// Hide
		mushroomSprite.setPosX(-1000.f);
		// Parked at (-1000, -1000), far outside any map. Index 0, set next, is what placeSprite
		// copies into each mushroom placed on a map.
		mushroomSprite.setPosY(-1000.f);
		((Wanderer) mushroomSprite).setIndex(0);
	}
	
	/**
	 * Builds three templates, each only if it does not exist yet. The coin has six frames at 100,
	 * one tile minus 2 px square, with a +5 popup. The power-up block for 'p' cells is a one-tile
	 * Launcher. The static goal is one frame three tiles square. coin and powerupSprite belong to
	 * the instance while goalSprite is shared, so a second LevelLoader rebuilds the first two and
	 * reuses the goal.
	 */
	private void loadCoinAndTile(Resources context){
		String tileString = "";
		int scale = ScreenMetrics.getTileSize();
		// coin is an instance field, so every new LevelLoader starts with it null and builds its
		// own.
		if (coin == null) {
			int tileSize = scale - 2 ; // leave padding
			// Load bitmap
			tileString = animationPath+"coin_1.png"; 
			Bitmap tile1 = loadBitmap(context, tileString);
			tile1 = Bitmap.createScaledBitmap(tile1, tileSize, tileSize, true);
			tileString = animationPath+"coin_2.png"; 
			Bitmap tile2 = loadBitmap(context, tileString);
			tile2 = Bitmap.createScaledBitmap(tile2, tileSize, tileSize, true);
			tileString = animationPath+"coin_3.png"; 
			Bitmap tile3 = loadBitmap(context, tileString);
			tile3 = Bitmap.createScaledBitmap(tile3, tileSize, tileSize, true);
			tileString = animationPath+"coin_4.png"; 
			Bitmap tile4 = loadBitmap(context, tileString);
			tile4 = Bitmap.createScaledBitmap(tile4, tileSize, tileSize, true);
			tileString = animationPath+"coin_5.png"; 
			Bitmap tile5 = loadBitmap(context, tileString);
			tile5 = Bitmap.createScaledBitmap(tile5, tileSize, tileSize, true);
			tileString = animationPath+"coin_6.png"; 
			Bitmap tile6 = loadBitmap(context, tileString);
			tile6 = Bitmap.createScaledBitmap(tile6, tileSize, tileSize, true);
			Animation2 a = new Animation2();
			// Add to flipbook
			a.addFrame(tile1, 100);
			a.addFrame(tile2, 100);
			a.addFrame(tile3, 100);
			a.addFrame(tile4, 100);
			a.addFrame(tile5, 100);
			a.addFrame(tile6, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			coin = new Creature.Flipbook(a, plus5);
		}
		
		if (powerupSprite == null){
			int tileSize = scale;
			tileString = animationPath+"tile_power.png"; 
			Bitmap tile = loadBitmap(context, tileString);
			tile = Bitmap.createScaledBitmap(tile, tileSize, tileSize, true);
			Animation2 a = new Animation2();
			a.addFrame(tile, 100);
			// A Launcher: placeSprite links each copy to the item on the tile above, or to the map
			// and player when there is no item there.
			powerupSprite = new Launcher(a);
		}
		
		if (goalSprite == null) {
			int tileSize = ScreenMetrics.getTileSize();
			
			Animation2 a = new Animation2();
			tileString = animationPath+"goal.png";
			
			Bitmap tile = loadBitmap(context, tileString);
			// Three tiles on each side, for example 120 x 120 px for a 40 px tile. placeSprite
			// stands it on the bottom of its cell, so it reaches two rows higher.
			tile = Bitmap.createScaledBitmap(tile, 3*tileSize, 3*tileSize, true);
			a.addFrame(tile, 100);
			goalSprite = new Creature.Idle(a);
		}
	}
	
	/**
	 * Builds four static templates, each once per process: the enemy bullet with its explosion,
	 * the player's bullet in both directions with its explosion, and two gun explosions. Sizes are
	 * fractions of the tile size rounded to whole pixels. Every explosion here is 1.26 tiles wide
	 * and 1.16 tiles high, for example 50 x 46 px for a 40 px tile (50.4 and 46.4 rounded).
	 */
	private void loadBulletsAndExplosions (Resources context){
		String tileString = "";
		float floatSize;
		int scale = ScreenMetrics.getTileSize();
		
		// Checks the static field, so only the first LevelLoader in the process decodes these
		// thirteen explosion images.
		if (badBulletSprite == null) {
			int tileSize = scale;
			// 0.74 of a tile, used for both sides of the square: a 40 px tile gives 29.6, rounded
			// to 30.
			int bulletSize = Math.round(tileSize*0.74f);
			// Load bitmap
			Animation2 a = new Animation2();
			tileString = animationPath+"bullet_badguy.png"; 
			Bitmap tile = loadBitmap(context, tileString);
			tile = Bitmap.createScaledBitmap(tile, bulletSize, 
					bulletSize, true);
			// One still frame. Projectile gets this same frame for both directions and the same
			// explosion for both.
			a.addFrame(tile, 100);
				// explosion for bad bullet
				Animation2 b = new Animation2();
				// tileSize and scale are overwritten here with the explosion width and height. The
				// bullet frame was already scaled above, so this reuse does not change it.
				scale = ScreenMetrics.getTileSize();
				floatSize = tileSize; 
				floatSize = floatSize*1.26f;
				tileSize = Math.round(floatSize);
				floatSize = scale;
				floatSize = floatSize*1.16f;
				scale = Math.round(floatSize);
				// 1
				tileString = animationPath+"explosion_1.png"; 
				Bitmap tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 2
				tileString = animationPath+"explosion_2.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 3
				tileString = animationPath+"explosion_3.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 4
				tileString = animationPath+"explosion_4.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 5
				tileString = animationPath+"explosion_5.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 6
				tileString = animationPath+"explosion_6.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 7
				tileString = animationPath+"explosion_7.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 8
				tileString = animationPath+"explosion_8.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 9
				tileString = animationPath+"explosion_9.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 10
				tileString = animationPath+"explosion_10.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 11
				tileString = animationPath+"explosion_11.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				b.addFrame(tile_explosion, 100);
				// 12
				tileString = animationPath+"explosion_12.png"; 
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
						scale, true);
				// Frames 1 to 11 run 100 each, then 300 and 200 for the last two, 1600 in total.
				b.addFrame(tile_explosion, 300);
				// 13
				tileString = animationPath+"explosion_13.png";
				tile_explosion = loadBitmap(context, tileString);
				tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize,
						scale, true);
				b.addFrame(tile_explosion, 200);
		// Build
		badBulletSprite = new Projectile(a, a, b, b);
		}
		
		if (bulletLeftSprite == null) {
			int tileSize = ScreenMetrics.getTileSize();
			floatSize = tileSize; 
			floatSize = floatSize*0.79f;
			// 0.79 of a tile wide and 0.63 high, for example 32 x 25 px for a 40 px tile (31.6 and
			// 25.2 rounded).
			int wideTileSize = Math.round(floatSize);
			floatSize = tileSize; 
			floatSize = floatSize*0.63f;
			int tallTileSize = Math.round(floatSize);
			// Load bitmap
			Animation2 a = new Animation2();
			// Frame 1
			tileString = animationPath+"bullet_left_1.png"; 
			Bitmap left_1 = loadBitmap(context, tileString);
			left_1 = Bitmap.createScaledBitmap(left_1, wideTileSize, tallTileSize, true);
			// Frame 2
			tileString = animationPath+"bullet_left_2.png"; 
			Bitmap left_2 = loadBitmap(context, tileString);
			left_2 = Bitmap.createScaledBitmap(left_2, wideTileSize, tallTileSize, true);
			// Frame 3
			tileString = animationPath+"bullet_left_3.png"; 
			Bitmap left_3 = loadBitmap(context, tileString);
			left_3 = Bitmap.createScaledBitmap(left_3, wideTileSize, tallTileSize, true);
			// Frame 4
			tileString = animationPath+"bullet_left_4.png"; 
			Bitmap left_4 = loadBitmap(context, tileString);
			left_4 = Bitmap.createScaledBitmap(left_4, wideTileSize, tallTileSize, true);
			// Frame 5
			tileString = animationPath+"bullet_left_5.png"; 
			Bitmap left_5 = loadBitmap(context, tileString);
			left_5 = Bitmap.createScaledBitmap(left_5, wideTileSize, tallTileSize, true);
			// Five frames at 50 each, a 250 cycle.
			a.addFrame(left_1, 50);
			a.addFrame(left_2, 50);
			a.addFrame(left_3, 50);
			a.addFrame(left_4, 50);
			a.addFrame(left_5, 50);
			// Visual flipbook for right
			Animation2 right = new Animation2();
			// The right-moving frames are new mirrored bitmaps, while the left ones stay in a, so
			// the two flipbooks share no bitmap.
			right.addFrame(flipBitmap(left_1, 2), 50);
			right.addFrame(flipBitmap(left_2, 2), 50);
			right.addFrame(flipBitmap(left_3, 2), 50);
			right.addFrame(flipBitmap(left_4, 2), 50);
			right.addFrame(flipBitmap(left_5, 2), 50);
			// explosion
			Animation2 b = new Animation2();
			scale = ScreenMetrics.getTileSize();
			floatSize = tileSize; 
			floatSize = floatSize*1.26f;
			tileSize = Math.round(floatSize);
			floatSize = scale;
			floatSize = floatSize*1.16f;
			scale = Math.round(floatSize);
			// 1
			tileString = animationPath+"explosion_1.png"; 
			Bitmap tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 2
			tileString = animationPath+"explosion_2.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 3
			tileString = animationPath+"explosion_3.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 4
			tileString = animationPath+"explosion_4.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 5
			tileString = animationPath+"explosion_5.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 6
			tileString = animationPath+"explosion_6.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 7
			tileString = animationPath+"explosion_7.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 8
			tileString = animationPath+"explosion_8.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 9
			tileString = animationPath+"explosion_9.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 10
			tileString = animationPath+"explosion_10.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 11
			tileString = animationPath+"explosion_11.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 12
			tileString = animationPath+"explosion_12.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 300);
			// 13
			tileString = animationPath+"explosion_13.png";
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize,
					scale, true);
			b.addFrame(tile_explosion, 200);
		// Build
				bulletLeftSprite = new Projectile(a, right, b, b);
		}
		
		// A plain Entity holding six gun-explosion frames at 100 each, 600 in total, at the same
		// 1.26 x 1.16 tile size as the bullet explosions.
		if (explosionGunSprite == null) {
			int tileSize = ScreenMetrics.getTileSize();
			// scale starts out equal to the tile size, so both dimensions below are derived from
			// the same value.
			scale = tileSize; 
			
			floatSize = tileSize; 
			floatSize = floatSize*1.26f;
			tileSize = Math.round(floatSize);
			floatSize = scale;
			floatSize = floatSize*1.16f;
			scale = Math.round(floatSize);
			// explosion
			Animation2 b = new Animation2();
			// 1
			tileString = animationPath+"explosion_gun_1.png"; 
			Bitmap tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 2
			tileString = animationPath+"explosion_gun_2.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 3
			tileString = animationPath+"explosion_gun_3.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 4
			tileString = animationPath+"explosion_gun_4.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 5
			tileString = animationPath+"explosion_gun_5.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 6
			tileString = animationPath+"explosion_gun_6.png";
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize,
					scale, true);
			b.addFrame(tile_explosion, 100);
		// Build
			explosionGunSprite = new Entity(b);
		}
		
		// Same images and size as explosionGunSprite, but the last two frames last 300 each, 1000
		// in total, and it is built as an ExpiringSprite.
		if (explosionGunBigSprite == null) {
			int tileSize = ScreenMetrics.getTileSize();
			scale = tileSize;
			
			floatSize = tileSize; 
			floatSize = floatSize*1.26f;
			tileSize = Math.round(floatSize);
			floatSize = scale;
			floatSize = floatSize*1.16f;
			scale = Math.round(floatSize);
			// explosion
			Animation2 b = new Animation2();
			// 1
			tileString = animationPath+"explosion_gun_1.png"; 
			Bitmap tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 2
			tileString = animationPath+"explosion_gun_2.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 3
			tileString = animationPath+"explosion_gun_3.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 4
			tileString = animationPath+"explosion_gun_4.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 100);
			// 5
			tileString = animationPath+"explosion_gun_5.png"; 
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize, 
					scale, true);
			b.addFrame(tile_explosion, 300);
			// 6
			tileString = animationPath+"explosion_gun_6.png";
			tile_explosion = loadBitmap(context, tileString);
			tile_explosion = Bitmap.createScaledBitmap(tile_explosion, tileSize,
					scale, true);
			b.addFrame(tile_explosion, 300);
		// Build
			explosionGunBigSprite = new ExpiringSprite(b);   // explosion
		}
		
	}

	/**
	 * Gets the resource id of a specified map. The names of maps follow
	 * the format: map_{mapNumber}_{mapVariant}
	 * 
	 * @param mapNumber
	 *            specified map number
	 * @param mapVariant
	 *            specified map variant
	 * @param res
	 *            the resources to get the map from.
	 * 
	 * @return the Id of the target map on success; the id of map_1_1
	 *         otherwise.
	 */
	public int getMapResourceId(int mapNumber, int mapVariant, Resources res) {
		// Builds the raw resource name; for example map number 3 with variant 2 gives "map_3_2".
		String mapName = ("map_" + Integer.toString(mapNumber) + "_" + Integer
				.toString(mapVariant));

		// getIdentifier returns 0 when no raw resource with that name exists in the package named
		// by the third argument.
		int id = res.getIdentifier(mapName, "raw", 
				"com.garrelin.mario.adventure.superjump");

		// An unknown number or variant falls back to map_1_1, so callers get a map id even for
		// numbers past the last map.
		return (id == 0) ? res.getIdentifier("map_1_1", "raw",
				"com.garrelin.mario.adventure.superjump") : id;
	}

	/**
	 * Picks one of seven background images by map number, cycling: maps 1 to 7 use background_1 to
	 * background_7, and maps 8 and 15 use background_1 again. Java's remainder keeps the sign, so
	 * map 0 gives (-1 % 7) + 1 = 0, which names background_0. The image is scaled to the screen
	 * height with its aspect ratio kept. If it cannot be decoded, the previous background is
	 * returned unchanged, or null before any load.
	 */
	public Bitmap loadBackground(int mapNumber, Resources res) {
		// Create the background
		Bitmap loaded = loadBitmap(res,
				"drawable/background_" + Integer.toString((mapNumber - 1) % 7 + 1)
				+ ".png");
		if (loaded != null) {
			// scaleBitmap recycles the decoded original, so only the scaled copy is kept in the
			// field.
			background = scaleBitmap(loaded, 0, ScreenMetrics.getScreenHeight());
		}
		return background;
	}

	/**
	 * Loads the specified map.
	 * 
	 * @param context
	 *            the screen resources to get the levels from
	 * @param mapNum
	 *            ID of the desired stage
	 * @param mapVariant
	 *            the map variant
	 * @return the loaded map, or null if it cannot be read.
	 */
	public TileMap loadLevel(Resources context, int mapNum, int mapVariant) {
		// Store variables
		this.mapVariant = mapVariant;
		// Stored before loading so reloadLevel reopens the same map. mapVariant is stored first
		// because the retry below may change it.
		this.mapNumber = mapNum;
		// Load
		TileMap map = null;

		// parseLevel returns a map whenever it does not throw, so the loop repeats only by way of
		// the catch below.
		while (map == null) {
			// Load stage ID
			try {
				// Each pass computes the id from the current this.mapVariant, so the retry opens
				// variant 0 of the same map number.
				InputStream mapStream = context.openRawResource(getMapResourceId(
						mapNum, this.mapVariant, context));

				// parseLevel closes its reader, which also closes this stream. Closing it again
				// below has no effect on an already closed stream.
				map = parseLevel(mapStream, context);
				mapStream.close();
			}
			// Make sure resource exist.
			catch (IOException ex) {
				// Try again with variant 0
				if (this.mapVariant != 1) {
					// Only IOException is caught here. A runtime error while parsing, such as a
					// boss command with a missing or non-numeric argument, leaves this method
					// uncaught.
					this.mapVariant = 0;
					continue;
				}

				// With variant 1 there is no further fallback, so the caller gets null.
				return null;
			}

		}

		return map;
	}

	/**
	 * Loads the current map again.
	 * 
	 * @return the loaded map, or null if it cannot be read.
	 */
	public TileMap reloadLevel(Resources context) {
		try {
			// Reopens the map number and variant stored by the last loadLevel. Unlike loadLevel it
			// makes no second attempt.
			return parseLevel(context.openRawResource(getMapResourceId(mapNumber, mapVariant, context)), context);
		} catch (Exception ex) {
			// Any failure, checked or runtime, sets the stored variant to 1, so a following
			// reloadLevel asks for variant 1.
			mapVariant = 1;
			return null;
		}
	}

	/**
	 * Reads a whole map file in two passes. The first pass reads every line: lines between "Begin
	 * Big Boss" and "End Big Boss" become boss timers and settings, lines starting with # are
	 * dropped, and the rest are kept as rows whose longest length sets the map width. The second
	 * pass moves the shared player onto the new map and turns each character into a tile or a
	 * placed sprite. The returned map is never null; failures come out as exceptions.
	 */
	public TileMap parseLevel(InputStream is, Resources context) throws IOException {
		// Read the entire stage file
		ArrayList lines = new ArrayList();
		// Width is the longest kept row, so the TileMap is wide enough for every row; rows of 120,
		// 118 and 125 characters give width 125.
		int width = 0;
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		// Big boss settings: speed, blood and the BOSS_IN_NORMAL_MAP flag
		int[] settings = new int[3];
		// Stays null when the file has no boss block, and then the boss branch passes null to
		// setTimers.
		ArrayList<Timer> timers = null;
		// True between the begin and end marker lines. While it is set, lines are boss commands
		// and are not kept as rows.
		boolean inBigBossRegion = false;
		// Loop over lines
		while (true) {
			// Read next line
			String line = reader.readLine();
			// End of file reached?
			if (line == null)
				break;
			////////////////////////////////////////////////////////////
			// Big boss programmable region
			////////////////////////////////////////////////////////////
			if (inBigBossRegion) {
				// Check for terminator
				if (line.equalsIgnoreCase("End Big Boss")) {
					// The end marker is used up without becoming a row; continue skips the checks
					// below for it.
					inBigBossRegion = false;
					continue;
				}
				// Interpret line
				Timer timer = parseCommand(line, settings);
				// Commands that only change settings return null and add no timer, so the list
				// holds only the timed steps, in file order.
				if (timer != null) {
					timers.add(timer);
				}
			}
			// Check for new programmable region
			if (line.equalsIgnoreCase("Begin Big Boss")) {
				// A fresh list for each block: a second boss block in the same file replaces the
				// first block's timers, while settings written by the first block stay unless the
				// second overwrites them.
				timers = new ArrayList<Timer>();
				// The flag is set before the row check below, which keeps the marker line itself
				// out of the rows.
				inBigBossRegion = true;
			}
			// Only if current line is not a comment and also not inside big
			// boss
			if (!line.startsWith("#") && !inBigBossRegion) {
				// Blank lines are kept as rows, so they count toward the height and leave an empty
				// row on the map.
				lines.add(line);
				width = Math.max(width, line.length());
			}
		}

		// Closing the reader also closes the stream passed in.
		reader.close();

		// Store level dimensions
		int height = lines.size();
		// Construct tile map and link it to the player.
		TileMap newMap = new TileMap(width, height);
		// The player starts at the left edge of tile column 3, at the top of the map. It is one
		// object reused for every map this loader builds, so its position, world and state are set
		// again on each parse.
		player.setPosX(MapRenderer.tileToPixel(3));
		player.setPosY(0);
		// Place the player
		((Actor) player).setWorld(newMap);
		((Player2) player).resetState();
		newMap.setPlayer(player);
		// Fill the map in
		for (int y = 0; y < height; y++) {
			String line = (String) lines.get(y);
			// Columns run only to this row's own length, so in rows shorter than the width the
			// remaining cells get neither a tile nor a sprite.
			for (int x = 0; x < line.length(); x++) {
				char ch = line.charAt(x);
				// Upper case letters are tiles
				int codeToSprite = ch - 'A';
				// Upper-case letters from 'A' up to the number of loaded tiles become tiles; with
				// 18 tiles that is 'A' to 'R'. Characters before 'A' give a negative code and
				// later ones a code past the list, so both fall through to the sprite checks. An
				// upper-case letter with no loaded tile matches no sprite and leaves the cell
				// empty.
				if (codeToSprite >= 0 && codeToSprite < tileBitmaps.size()) {
					// The same Bitmap object is shared by every cell that uses that letter.
					newMap.setTile(x, y, (Bitmap) tileBitmaps.get(codeToSprite));
				} else {
					Entity spriteToPlace;
					// Coin
					if (ch == 'o') {
						spriteToPlace = coin;
					}
					// Dog
					else if (ch == '1') {
						spriteToPlace = dogSprite;
					}
					// Fly
					else if (ch == '2') {
						spriteToPlace = flySprite;
					}
					// Spider
					else if (ch == '3') {
						spriteToPlace = spiderSprite;
					}
					// Nothing
					else if (ch == '4') {
						// '4', like every unlisted character, places nothing and leaves the cell
						// empty.
						continue;
					}
					// Tortoise
					else if (ch == '5') {
						spriteToPlace = tortoiseSprite;
					}
					// Falling bar
					else if (ch == '6') {
						// The falling-bar template is loaded on first use rather than in the
						// constructor; loadFallingBar returns at once when it already exists.
						loadFallingBar(context);
						spriteToPlace = fallingBarSprite;
					}
					// Cactus shoot
					else if (ch == '7') {
						((Chaser) cactusShootSprite).setPlayer((Player2) player);
						((Chaser) cactusShootSprite).setWorld(newMap);
						// The template was linked to the player and to this map just above, before
						// placeSprite clones it below.
						spriteToPlace = cactusShootSprite;
					}
					// Dog 1
					else if (ch == '8') {
						spriteToPlace = dog1Sprite;
					}
					// Dog 2
					else if (ch == '9') {
						spriteToPlace = dog2Sprite;
					}
					// Fly 1
					else if (ch == '0') {
						spriteToPlace = fly1Sprite;
					}
					// Scissors 1
					else if (ch == '<') {
						spriteToPlace = scissor1Sprite;
					}
					// Scissors
					else if (ch == '>') {
						spriteToPlace = scissorSprite;
					}
					// Power up
					else if (ch == 'p') {
						spriteToPlace = powerupSprite;
					}
					// mushroom sprite
					else if (ch == 'm') {
						spriteToPlace = mushroomSprite;
					} else if (ch == 'g') {
						spriteToPlace = goalSprite;
					}
					// gun sprite
					else if (ch == 'b') {
						spriteToPlace = gunSprite;
					}
					// Power sprite
					else if (ch == 's') {
						spriteToPlace = powerSprite;
					}
					// Dog 1 with auto fire
					else if (ch == '{') {
						((Actor)dog1Sprite).setAutoFire(true);
						((Actor)dog1Sprite).setWorld(newMap);
						// Auto fire and the world are set on the shared dog 1 template itself, not
						// on a copy, before placeSprite clones it. Later uses of dog1Sprite, from
						// '8' cells or getters, start from that changed template.
						spriteToPlace = dog1Sprite;
					}
					// Fly with auto fire
					else if (ch == '}') {
						((Actor)flySprite).setAutoFire(true);
						((Actor)flySprite).setWorld(newMap);
						// The same happens for the fly template, which '2' cells and
						// getBigBossFallbackSprite also clone.
						spriteToPlace = flySprite;
					}
					// Tortoise with gun
					else if (ch == '$') {
						((Actor)tortoiseGunSprite).setWorld(newMap);
						// The world is set on the template before cloning, as getTortoiseGunSprite
						// also does.
						spriteToPlace = tortoiseGunSprite;
					}
					// Eating plant
					else if (ch == '%') {
						((Tracker)eatingPlantSprite).setPlayer((Player2)player);
						// The eating plant is given the player before it is cloned.
						spriteToPlace = eatingPlantSprite;
					}
					// Cactus
					else if (ch == '^') {
						spriteToPlace = cactusSprite;
					}
					// Flying dog
					else if (ch == '&') {
						spriteToPlace = flyingDogSprite;
					}
					// Flying bear
					else if (ch == '*') {
						spriteToPlace = flyingBearSprite;
					}
					// Protected dog
					else if (ch == '(') {
						spriteToPlace = protectedDogSprite;
					}
					// Danger flies
					else if (ch == ')') {
						spriteToPlace = dangerFlySprite;
					}
					// Boss
					else if (ch == 'a' || ch == 'c' || ch == 'd' || ch == 'e' || ch == 'f' ||
						ch == 'h' || ch == 'i' || ch == 'j' || ch == 'k' || ch == 'l' || ch == 'n') {
						// Each boss letter rebuilds bigBossSprite from its own bitmaps and then
						// applies the script gathered in the first pass. Because the whole file
						// has been read by now, the boss block may come before or after the boss
						// row. With several boss letters, the map's boss is the one placed
						// last. 'a' is handled by the default branch of loadAnimationByCode.
						loadAnimationByCode(context, ch);
						((Player) bigBossSprite).setWorld(newMap);
						((Player) bigBossSprite).setTimers(timers);
						((Player) bigBossSprite).setLoader(this);
						((Player) bigBossSprite).setSpeedLevel(settings[0]);
						((Player) bigBossSprite).setMaxCount(settings[1]);
						// BOSS_IN_NORMAL_MAP in the boss block makes this boss start paused.
						if (settings[2] == 1) {
							((Player) bigBossSprite).setPaused(true);
						}
						newMap.setBoss(bigBossSprite);
						spriteToPlace = bigBossSprite;
					} else {
						continue;
					}
					// Every branch that did not continue arrives here with its template.
					// placeSprite clones it, so one template can fill many cells.
					placeSprite(newMap, spriteToPlace, x, y);
				}
			}
		}
		// Return map
		return newMap;
	}

	/**
	 * Prepares a copy of the fly sprite with auto fire.
	 * 
	 * @param map
	 *            the stage
	 * @return a copy of the fly sprite
	 */
	public Entity getBigBossFallbackSprite(TileMap map) {
		((Actor)flySprite).setAutoFire(true);
		((Actor)flySprite).setWorld(map);
		// Auto fire and the world are set on the fly template itself before cloning, so the copy
		// is made after those calls.
		return (Entity)flySprite.clone();
	}

	public void loadPlayerSprites(Resources context){
		// The player is built once per loader. A second call keeps the existing object, with the
		// animations built on the first call.
		if (player != null) {
			return;
		}
		// Sizes are tile fractions rounded to pixels: with a 40 px tile the player is 50 px wide,
		// 67 px high in the short frames (67.2) and 118 px high in the tall ones.
		int playerWidth = Math.round(ScreenMetrics.getTileSize()*1.25f);
		// height of the short frames
		int shortHeight = Math.round(ScreenMetrics.getTileSize()*1.68f);
		// height of the tall frames
		int tallHeight = Math.round(ScreenMetrics.getTileSize()*2.95f);
		// Tall frames
		String headname = animationPath+"m1_left";
		// Each walking frame is decoded once at tall size; the short versions below are rescaled
		// from these, not decoded again.
		Bitmap lefta1o = loadBitmap(context, headname+"1.png");
		lefta1o = Bitmap.createScaledBitmap(lefta1o, playerWidth, tallHeight, true);
		Bitmap lefta2o = loadBitmap(context, headname+"2.png");
		lefta2o = Bitmap.createScaledBitmap(lefta2o, playerWidth, tallHeight, true);
		Bitmap lefta3o = loadBitmap(context, headname+"3.png");
		lefta3o = Bitmap.createScaledBitmap(lefta3o, playerWidth, tallHeight, true);
		Bitmap lefta4o = loadBitmap(context, headname+"4.png");
		lefta4o = Bitmap.createScaledBitmap(lefta4o, playerWidth, tallHeight, true);
		Bitmap lefta5o = loadBitmap(context, headname+"5.png");
		lefta5o = Bitmap.createScaledBitmap(lefta5o, playerWidth, tallHeight, true);
		Bitmap lefta6o = loadBitmap(context, headname+"6.png");
		lefta6o = Bitmap.createScaledBitmap(lefta6o, playerWidth, tallHeight, true);
		Bitmap lefta7o = loadBitmap(context, headname+"7.png");
		lefta7o = Bitmap.createScaledBitmap(lefta7o, playerWidth, tallHeight, true);
		Bitmap lefta8o = loadBitmap(context, headname+"8.png");
		lefta8o = Bitmap.createScaledBitmap(lefta8o, playerWidth, tallHeight, true);
		Bitmap lefta9o = loadBitmap(context, headname+"9.png");
		lefta9o = Bitmap.createScaledBitmap(lefta9o, playerWidth, tallHeight, true);
		// Short frames
		Bitmap lefta1 = Bitmap.createScaledBitmap(lefta1o, playerWidth, shortHeight, true);
		// Shrinking a tall frame to 1.68 tiles keeps its width, so the short body is squashed
		// vertically rather than cropped.
		Bitmap lefta2 = Bitmap.createScaledBitmap(lefta2o, playerWidth, shortHeight, true);
		Bitmap lefta3 = Bitmap.createScaledBitmap(lefta3o, playerWidth, shortHeight, true);
		Bitmap lefta4 = Bitmap.createScaledBitmap(lefta4o, playerWidth, shortHeight, true);
		Bitmap lefta5 = Bitmap.createScaledBitmap(lefta5o, playerWidth, shortHeight, true);
		Bitmap lefta6 = Bitmap.createScaledBitmap(lefta6o, playerWidth, shortHeight, true);
		Bitmap lefta7 = Bitmap.createScaledBitmap(lefta7o, playerWidth, shortHeight, true);
		Bitmap lefta8 = Bitmap.createScaledBitmap(lefta8o, playerWidth, shortHeight, true);
		Bitmap lefta9 = Bitmap.createScaledBitmap(lefta9o, playerWidth, shortHeight, true);
		// Brightened frames for blinking
		Bitmap lefta1o_hover = brightenBitmap(lefta1o,60);
		// Only the odd-numbered frames get brightened copies; the blinking animations alternate
		// them with the plain even frames.
		Bitmap lefta3o_hover = brightenBitmap(lefta3o,60);
		Bitmap lefta5o_hover = brightenBitmap(lefta5o,60);
		Bitmap lefta7o_hover = brightenBitmap(lefta7o,60);
		Bitmap lefta9o_hover = brightenBitmap(lefta9o,60);
		Bitmap lefta1_hover = brightenBitmap(lefta1,60);
		Bitmap lefta3_hover = brightenBitmap(lefta3,60);
		Bitmap lefta5_hover = brightenBitmap(lefta5,60);
		Bitmap lefta7_hover = brightenBitmap(lefta7,60);
		Bitmap lefta9_hover = brightenBitmap(lefta9,60);
		// --- standing player
		String playerStandingIndex = animationPath+"m1_stand_left_";
		Bitmap stand_left_1o = loadBitmap(context,
				playerStandingIndex+"1.png");
		stand_left_1o = Bitmap.createScaledBitmap(stand_left_1o, playerWidth, tallHeight, true);
		Bitmap stand_left_2o = loadBitmap(context,
				playerStandingIndex+"2.png");
		stand_left_2o = Bitmap.createScaledBitmap(stand_left_2o, playerWidth, tallHeight, true);
		Bitmap stand_left_1 = Bitmap.createScaledBitmap(stand_left_1o, playerWidth, shortHeight, true);
		Bitmap stand_left_2 = Bitmap.createScaledBitmap(stand_left_2o, playerWidth, shortHeight, true);
		// Only the second standing frame has a brightened copy; the blinking stand animations
		// place it between plain first frames.
		Bitmap brighter_2 = brightenBitmap(stand_left_2,60);
		Bitmap brighter_2o = brightenBitmap(stand_left_2o,60);
		// --- player jump
		Bitmap jumpLefto = loadBitmap(context, animationPath+
				"m1_jump_left.png");
		jumpLefto = Bitmap.createScaledBitmap(jumpLefto, playerWidth, tallHeight, true);
		Bitmap jumpLeft = Bitmap.createScaledBitmap(jumpLefto, playerWidth, shortHeight, true);
		Bitmap jumpLefto_hover = brightenBitmap(jumpLefto,60);
		Bitmap jumpLeft_hover = brightenBitmap(jumpLeft,60);
		// Six animation slots per action and direction. Slot 0 holds the short frames, 1 the tall
		// frames, 2 the tall blinking frames, 3 and 4 the short blinking frames, and 5 the tall
		// frames again.
		Animation2 attack_left[] = new Animation2[6],
				attack_right[] = new Animation2[6],
				jump_left[] = new Animation2[6],
				jump_right[] = new Animation2[6],
				stand_left[] = new Animation2[6],
				stand_right[] = new Animation2[6];
		// 1. Move left
		Animation2 moveLeft_animation = new Animation2();
		// Walking frames run at 50 each, so a nine-frame stride lasts 450; the blinking versions
		// below run at 100 per frame.
		moveLeft_animation.addFrame(lefta1, 50);
		moveLeft_animation.addFrame(lefta2, 50);
		moveLeft_animation.addFrame(lefta3, 50);
		moveLeft_animation.addFrame(lefta4, 50);
		moveLeft_animation.addFrame(lefta5, 50);
		moveLeft_animation.addFrame(lefta6, 50);
		moveLeft_animation.addFrame(lefta7, 50);
		moveLeft_animation.addFrame(lefta8, 50);
		moveLeft_animation.addFrame(lefta9, 50);
		// 2. Move left tall
		Animation2 moveLeftTall_animation = new Animation2();
		moveLeftTall_animation.addFrame(lefta1o, 50);
		moveLeftTall_animation.addFrame(lefta2o, 50);
		moveLeftTall_animation.addFrame(lefta3o, 50);
		moveLeftTall_animation.addFrame(lefta4o, 50);
		moveLeftTall_animation.addFrame(lefta5o, 50);
		moveLeftTall_animation.addFrame(lefta6o, 50);
		moveLeftTall_animation.addFrame(lefta7o, 50);
		moveLeftTall_animation.addFrame(lefta8o, 50);
		moveLeftTall_animation.addFrame(lefta9o, 50);
		// 3. Move left tall blinking
		Animation2 moveLeftTallBlink_animation = new Animation2();
		moveLeftTallBlink_animation.addFrame(lefta1o_hover, 100);
		moveLeftTallBlink_animation.addFrame(lefta2o, 100);
		moveLeftTallBlink_animation.addFrame(lefta3o_hover, 100);
		moveLeftTallBlink_animation.addFrame(lefta4o, 100);
		moveLeftTallBlink_animation.addFrame(lefta5o_hover, 100);
		moveLeftTallBlink_animation.addFrame(lefta6o, 100);
		moveLeftTallBlink_animation.addFrame(lefta7o_hover, 100);
		moveLeftTallBlink_animation.addFrame(lefta8o, 100);
		moveLeftTallBlink_animation.addFrame(lefta9o_hover, 100);
		// 4. Move left blinking
		Animation2 moveLeftBlink_animation = new Animation2();
		moveLeftBlink_animation.addFrame(lefta1_hover, 100);
		moveLeftBlink_animation.addFrame(lefta2, 100);
		moveLeftBlink_animation.addFrame(lefta3_hover, 100);
		moveLeftBlink_animation.addFrame(lefta4, 100);
		moveLeftBlink_animation.addFrame(lefta5_hover, 100);
		moveLeftBlink_animation.addFrame(lefta6, 100);
		moveLeftBlink_animation.addFrame(lefta7_hover, 100);
		moveLeftBlink_animation.addFrame(lefta8, 100);
		moveLeftBlink_animation.addFrame(lefta9_hover, 100);
		// Right = reverse of left
		Animation2 moveRight_animation = new Animation2();
		// Right-facing frames are mirrored from the left ones at each use, so every flipBitmap
		// call here makes a separate bitmap, even for frames that appear in several animations.
		moveRight_animation.addFrame(flipBitmap(lefta1, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta2, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta3, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta4, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta5, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta6, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta7, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta8, 2), 50);
		moveRight_animation.addFrame(flipBitmap(lefta9, 2), 50);
		Animation2 moveRightTall_animation = new Animation2();
		moveRightTall_animation.addFrame(flipBitmap(lefta1o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta2o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta3o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta4o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta5o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta6o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta7o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta8o, 2), 50);
		moveRightTall_animation.addFrame(flipBitmap(lefta9o, 2), 50);
		Animation2 moveRightTallBlink_animation = new Animation2();
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta1o_hover, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta2o, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta3o_hover, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta4o, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta5o_hover, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta6o, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta7o_hover, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta8o, 2), 100);
		moveRightTallBlink_animation.addFrame(flipBitmap(lefta9o_hover, 2), 100);
		moveLeftBlink_animation.addFrame(lefta1_hover, 100);
		moveLeftBlink_animation.addFrame(lefta2, 100);
		Animation2 moveRightBlink_animation = new Animation2();
		moveRightBlink_animation.addFrame(flipBitmap(lefta1_hover, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta2, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta3_hover, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta4, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta5_hover, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta6, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta7_hover, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta8, 2), 100);
		moveRightBlink_animation.addFrame(flipBitmap(lefta9_hover, 2), 100);
		// --- standing left
		Animation2 standLeft_animation = new Animation2();
		// Frames 1, 2, 1 at 400 each give a slow 1200 idle cycle.
		standLeft_animation.addFrame(stand_left_1, 400);
		standLeft_animation.addFrame(stand_left_2, 400);
		standLeft_animation.addFrame(stand_left_1, 400);
		Animation2 standLeftTall_animation = new Animation2();
		standLeftTall_animation.addFrame(stand_left_1o, 400);
		standLeftTall_animation.addFrame(stand_left_2o, 400);
		standLeftTall_animation.addFrame(stand_left_1o, 400);
		Animation2 standLeftTallBlink_animation = new Animation2();
		// The tall blinking stand shows the brightened second frame for 100 between plain frames
		// of 50.
		standLeftTallBlink_animation.addFrame(stand_left_1o, 50);
		standLeftTallBlink_animation.addFrame(brighter_2o, 100);
		standLeftTallBlink_animation.addFrame(stand_left_1o, 50);
		Animation2 standLeftBlink_animation = new Animation2();
		standLeftBlink_animation.addFrame(stand_left_1, 100);
		standLeftBlink_animation.addFrame(brighter_2, 100);
		// --- standing right
		Animation2 standRight_animation = new Animation2();
		standRight_animation.addFrame(flipBitmap(stand_left_1, 2), 400);
		standRight_animation.addFrame(flipBitmap(stand_left_2, 2), 400);
		standRight_animation.addFrame(flipBitmap(stand_left_1, 2), 400);
		Animation2 standRightTall_animation = new Animation2();
		standRightTall_animation.addFrame(flipBitmap(stand_left_1o, 2), 400);
		standRightTall_animation.addFrame(flipBitmap(stand_left_2o, 2), 400);
		standRightTall_animation.addFrame(flipBitmap(stand_left_1o, 2), 400);
		Animation2 standRightTallBlink_animation = new Animation2();
		standRightTallBlink_animation.addFrame(flipBitmap(stand_left_1o, 2), 50);
		standRightTallBlink_animation.addFrame(flipBitmap(brighter_2o, 2), 100);
		standRightTallBlink_animation.addFrame(flipBitmap(stand_left_1o, 2), 50);
		Animation2 standRightBlink_animation = new Animation2();
		standRightBlink_animation.addFrame(flipBitmap(stand_left_1, 2), 100);
		standRightBlink_animation.addFrame(flipBitmap(brighter_2, 2), 100);
		// --- jump left
		Animation2 jumpLeft_animation = new Animation2();
		jumpLeft_animation.addFrame(jumpLeft, 100);
		Animation2 jumpLeftTall_animation = new Animation2();
		jumpLeftTall_animation.addFrame(jumpLefto, 100);
		Animation2 jumpLeftTallBlink_animation = new Animation2();
		jumpLeftTallBlink_animation.addFrame(jumpLefto_hover, 100);
		jumpLeftTallBlink_animation.addFrame(jumpLefto, 100);
		Animation2 jumpLeftBlink_animation = new Animation2();
		jumpLeftBlink_animation.addFrame(jumpLeft_hover, 100);
		jumpLeftBlink_animation.addFrame(jumpLeft, 100);
		// --- jump right
		Animation2 jumpRight_animation = new Animation2();
		jumpRight_animation.addFrame(flipBitmap(jumpLeft, 2), 100);
		Animation2 jumpRightTall_animation = new Animation2();
		jumpRightTall_animation.addFrame(flipBitmap(jumpLefto, 2), 100);
		Animation2 jumpRightTallBlink_animation = new Animation2();
		jumpRightTallBlink_animation.addFrame(flipBitmap(jumpLefto_hover, 2), 100);
		jumpRightTallBlink_animation.addFrame(flipBitmap(jumpLefto, 2), 100);
		Animation2 jumpRightBlink_animation = new Animation2();
		jumpRightBlink_animation.addFrame(flipBitmap(jumpLeft_hover, 2), 100);
		jumpRightBlink_animation.addFrame(flipBitmap(jumpLeft, 2), 100);
		// Move left
		attack_left[0] = moveLeft_animation;
		attack_left[1] = moveLeftTall_animation;
		attack_left[2] = moveLeftTallBlink_animation;
		attack_left[3] = moveLeftBlink_animation;
		attack_left[4] = moveLeftBlink_animation;
		attack_left[5] = moveLeftTall_animation;
		// Move right
		attack_right[0] = moveRight_animation;
		attack_right[1] = moveRightTall_animation;
		attack_right[2] = moveRightTallBlink_animation;
		attack_right[3] = moveRightBlink_animation;
		attack_right[4] = moveRightBlink_animation;
		attack_right[5] = moveRightTall_animation;
		// Jump left
		jump_left[0] = jumpLeft_animation;
		jump_left[1] = jumpLeftTall_animation;
		jump_left[2] = jumpLeftTallBlink_animation;
		jump_left[3] = jumpLeftBlink_animation;
		jump_left[4] = jumpLeftBlink_animation;
		jump_left[5] = jumpLeftTall_animation;
		// Jump right
		jump_right[0] = jumpRight_animation;
		jump_right[1] = jumpRightTall_animation;
		jump_right[2] = jumpRightTallBlink_animation;
		jump_right[3] = jumpRightBlink_animation;
		jump_right[4] = jumpRightBlink_animation;
		jump_right[5] = jumpRightTall_animation;
		// Stand left
		stand_left[0] = standLeft_animation;
		stand_left[1] = standLeftTall_animation;
		stand_left[2] = standLeftTallBlink_animation;
		stand_left[3] = standLeftBlink_animation;
		stand_left[4] = standLeftBlink_animation;
		stand_left[5] = standLeftTall_animation;
		// Stand right
		stand_right[0] = standRight_animation;
		stand_right[1] = standRightTall_animation;
		stand_right[2] = standRightTallBlink_animation;
		stand_right[3] = standRightBlink_animation;
		stand_right[4] = standRightBlink_animation;
		stand_right[5] = standRightTall_animation;
		// Load player
		player = new Player2(attack_left, attack_right, 
				attack_left, attack_right, 
				stand_left, stand_right, 
				jump_left, jump_right);
	}
	
	/**
	 * Rebuilds bigBossSprite for a boss letter by calling the matching loader, which decodes and
	 * scales its images again on every call. 'a' and any character not listed fall to loadBossA.
	 * The letters b, g and m have no boss of their own here; parseLevel uses them for the gun, the
	 * goal and the mushroom.
	 */
	public void loadAnimationByCode(Resources context, char code) {
		switch (code) {
		case 'c':
			loadBossC(context);
			break;
		case 'd':
			loadBossD(context);
			break;
		case 'e':
			loadBossE(context);
			break;
		case 'f':
			loadBossF(context);
			break;
		case 'h':
			loadBossH(context);
			break;
		case 'i':
			loadBossI(context);
			break;
		case 'j':
			loadBossJ(context);
			break;
		case 'k':
			loadBossK(context);
			break;
		case 'l':
			loadBossL(context);
			break;
		case 'n':
			loadBossN(context);
			break;
		default:
			loadBossA(context);
			break;
		}
	}

	/**
	 * Prepares a copy of the dog 1 sprite with auto fire.
	 * 
	 * @param map
	 *            the stage
	 * @return a copy of the dog 1 sprite
	 */
	public Entity getTortoiseDieSprite(TileMap map) {
		((Actor)dog1Sprite).setAutoFire(true);
		((Actor)dog1Sprite).setWorld(map);
		// The flags are set on the dog 1 template before cloning, as in the '{' branch of
		// parseLevel.
		return (Entity)dog1Sprite.clone();
	}

	/**
	 * Builds each enemy template that is still null: three walking dogs, two flies, a flying dog
	 * and a flying bear, a spider, two tortoises, two scissors, two cacti, the eating plant, the
	 * protected dog and the danger fly. Every size is a multiple of the tile size rounded to whole
	 * pixels, and every template gets its own clone of scorePlus5Base. Where a template has
	 * right-facing frames, they are mirrored copies of the left-facing files. These templates
	 * belong to the instance, so each LevelLoader decodes its own.
	 */
	public void loadDogs(Resources context) {
		// pageSide only ever holds "left"; right-facing images are mirrored from the left files,
		// not loaded.
		String headname = "", pageSide = "left";
		int tileSize = ScreenMetrics.getTileSize();
		Bitmap tempBitmap;
		// Dog
		if (dogSprite == null) {
			float bossNumber = tileSize;
			// 1.78 x 1.52 tiles, for example 71 x 61 px for a 40 px tile (71.2 and 60.8 rounded).
			int dogRoot = Math.round(bossNumber*1.78f);
			int dogHeight = Math.round(bossNumber*1.52f);
			Animation2 a = new Animation2(), 
					dead = new Animation2();
			// Frame 1
			headname = animationPath+"dog";
			Bitmap dog_1 = loadBitmap(context, headname+"1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, dogRoot, dogHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, dogRoot, dogHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, dogRoot, dogHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, dogRoot, dogHeight, true);
			// Frame 5
			Bitmap dog_5 = loadBitmap(context, headname+"5.png");
			dog_5 = Bitmap.createScaledBitmap(dog_5, dogRoot, dogHeight, true);
			// Frame 6
			Bitmap dog_6 = loadBitmap(context, headname+"6.png");
			dog_6 = Bitmap.createScaledBitmap(dog_6, dogRoot, dogHeight, true);
			// Frame 7
			Bitmap dog_7 = loadBitmap(context, headname+"7.png");
			dog_7 = Bitmap.createScaledBitmap(dog_7, dogRoot, dogHeight, true);
			// -- dead
			headname = animationPath+"dog_dead";
			Bitmap dog_dead = loadBitmap(context, headname+".png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, dogRoot, dogHeight, true);
			// 7 small frames
			a.addFrame(dog_1, 50);
			a.addFrame(dog_2, 50);
			a.addFrame(dog_3, 50);
			a.addFrame(dog_4, 50);
			a.addFrame(dog_5, 50);
			a.addFrame(dog_6, 50);
			a.addFrame(dog_7, 50);
			// dead
			dead.addFrame(dog_dead, 50);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			dogSprite = new Enemy(a, a, dead, dead, plus5);
		}
		// Dog 1
		if (dog1Sprite == null) {
			float bossNumber = tileSize;
			int dogRoot = Math.round(bossNumber*1.78f);
			int dogHeight = Math.round(bossNumber*1.52f);
			Animation2 a = new Animation2(), 
					dead = new Animation2();
			// Frame 1
			headname = animationPath+"dog1_";
			Bitmap dog_1 = loadBitmap(context, headname+"1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, dogRoot, dogHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, dogRoot, dogHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, dogRoot, dogHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, dogRoot, dogHeight, true);
			// Frame 5
			Bitmap dog_5 = loadBitmap(context, headname+"5.png");
			dog_5 = Bitmap.createScaledBitmap(dog_5, dogRoot, dogHeight, true);
			// -- dead
			headname = animationPath+"dog1_dead";
			Bitmap dog_dead = loadBitmap(context, headname+".png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, dogRoot, dogHeight, true);
			// 5 frames
			a.addFrame(dog_1, 150);
			a.addFrame(dog_2, 150);
			a.addFrame(dog_3, 150);
			a.addFrame(dog_4, 150);
			a.addFrame(dog_5, 150);
			// dead
			dead.addFrame(dog_dead, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			dog1Sprite = new Enemy(a, a, dead, dead, plus5);
		}
		// Dog 2
		if (dog2Sprite == null) {
			float bossNumber = tileSize;
			int dogRoot = Math.round(bossNumber*1.78f);
			int dogHeight = Math.round(bossNumber*1.52f);
			Animation2 a = new Animation2(), 
					dead = new Animation2();
			// Frame 1
			headname = animationPath+"dog2_";
			Bitmap dog_1 = loadBitmap(context, headname+"1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, dogRoot, dogHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, dogRoot, dogHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, dogRoot, dogHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, dogRoot, dogHeight, true);
			// Frame 5
			Bitmap dog_5 = loadBitmap(context, headname+"5.png");
			dog_5 = Bitmap.createScaledBitmap(dog_5, dogRoot, dogHeight, true);
			// -- dead
			headname = animationPath+"dog2_dead";
			Bitmap dog_dead = loadBitmap(context, headname+".png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, dogRoot, dogHeight, true);
			// 5 frames
			a.addFrame(dog_1, 150);
			a.addFrame(dog_2, 150);
			a.addFrame(dog_3, 150);
			a.addFrame(dog_4, 150);
			a.addFrame(dog_5, 150);
			// dead
			dead.addFrame(dog_dead, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			dog2Sprite = new Enemy(a, a, dead, dead, plus5);
		}
		// Fly
		if (flySprite == null) {
			float bossNumber = tileSize;
			// 1.73 x 1.26 tiles, for example 69 x 50 px for a 40 px tile (69.2 and 50.4).
			int flyRoot = Math.round(bossNumber*1.73f);
			int flyHeight = Math.round(bossNumber*1.26f);
			Animation2 a = new Animation2(), 
					b = new Animation2(), 
					dead = new Animation2(), 
					deadFlipped = new Animation2();
			// Fly left
			// Frame 1
			headname = animationPath+"fly_"+pageSide;
			Bitmap dog_1 = loadBitmap(context, headname+"_1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, flyRoot, flyHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"_2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, flyRoot, flyHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"_3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, flyRoot, flyHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"_4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, flyRoot, flyHeight, true);
			// Frame 5
			Bitmap dog_5 = loadBitmap(context, headname+"_5.png");
			dog_5 = Bitmap.createScaledBitmap(dog_5, flyRoot, flyHeight, true);
			// -- dead
			headname = animationPath+"fly_dead_";
			int index = 1;
			// The two dying frames carry the side name and a number, for example
			// fly_dead_left_1.png and fly_dead_left_2.png.
			Bitmap dog_dead = loadBitmap(context, headname+pageSide+"_"+index+".png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, flyRoot, flyHeight, true);
			// -- dead 2
			Bitmap dog_dead2 = loadBitmap(context, headname+pageSide+"_"+(index+1)+".png");
			dog_dead2 = Bitmap.createScaledBitmap(dog_dead2, flyRoot, flyHeight, true);
			// 5 small frames
			a.addFrame(dog_1, 50);
			a.addFrame(dog_2, 50);
			a.addFrame(dog_3, 50);
			a.addFrame(dog_4, 50);
			a.addFrame(dog_5, 50);
			// Fly Right (reverse image)
			b.addFrame(flipBitmap(dog_1, 2), 50);
			b.addFrame(flipBitmap(dog_2, 2), 50);
			b.addFrame(flipBitmap(dog_3, 2), 50);
			b.addFrame(flipBitmap(dog_4, 2), 50);
			b.addFrame(flipBitmap(dog_5, 2), 50);
			// dead
			dead.addFrame(dog_dead, 50);
			dead.addFrame(dog_dead2, 50);
			// The mirrored dying frames run at 100 each, against 50 for the plain ones.
			deadFlipped.addFrame(flipBitmap(dog_dead, 2), 100);
			deadFlipped.addFrame(flipBitmap(dog_dead2, 2), 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			flySprite = new Bouncer(a, b, dead, deadFlipped, plus5);
		}
		// Fly 1
		if (fly1Sprite == null) {
			float bossNumber = tileSize;
			int flyRoot = Math.round(bossNumber*1.73f);
			int flyHeight = Math.round(bossNumber*1.26f);
			Animation2 a = new Animation2(), 
					b = new Animation2(), 
					dead = new Animation2(), 
					deadFlipped = new Animation2();
			// Fly left
			// Frame 1
			headname = animationPath+"fly1_"+pageSide;
			Bitmap dog_1 = loadBitmap(context, headname+"_1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, flyRoot, flyHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"_2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, flyRoot, flyHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"_3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, flyRoot, flyHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"_4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, flyRoot, flyHeight, true);
			// Frame 5
			Bitmap dog_5 = loadBitmap(context, headname+"_5.png");
			dog_5 = Bitmap.createScaledBitmap(dog_5, flyRoot, flyHeight, true);
			// -- dead
			headname = animationPath+"fly1_dead_";
			// fly1 has a single dying image, fly1_dead_left.png.
			Bitmap dog_dead = loadBitmap(context, headname+pageSide+".png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, flyRoot, flyHeight, true);
			// 5 small frames
			a.addFrame(dog_1, 50);
			a.addFrame(dog_2, 50);
			a.addFrame(dog_3, 50);
			a.addFrame(dog_4, 50);
			a.addFrame(dog_5, 50);
			// Fly Right (reverse image)
			b.addFrame(flipBitmap(dog_1, 2), 50);
			b.addFrame(flipBitmap(dog_2, 2), 50);
			b.addFrame(flipBitmap(dog_3, 2), 50);
			b.addFrame(flipBitmap(dog_4, 2), 50);
			b.addFrame(flipBitmap(dog_5, 2), 50);
			// dead
			dead.addFrame(dog_dead, 100);
			deadFlipped.addFrame(flipBitmap(dog_dead, 2), 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			fly1Sprite = new Bouncer(a, b, dead, deadFlipped, plus5);
		}
		// Flying dog
		if (flyingDogSprite == null) {
			float bossNumber = tileSize;
			// 1.79 x 1.84 tiles, for example 72 x 74 px for a 40 px tile (71.6 and 73.6).
			int dogRoot = Math.round(bossNumber*1.79f);
			int dogHeight = Math.round(bossNumber*1.84f);
			Animation2 a = new Animation2(), 
					dead = new Animation2();
			// Frame 1
			headname = animationPath+"flyingdog";
			Bitmap dog_1 = loadBitmap(context, headname+"_1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, dogRoot, dogHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"_2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, dogRoot, dogHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"_3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, dogRoot, dogHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"_4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, dogRoot, dogHeight, true);
			// -- dead
			headname = animationPath+"flyingdog_";
			Bitmap dog_dead = loadBitmap(context, headname+"dead.png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, dogRoot, dogHeight, true);
			// 4 frames for flying
			a.addFrame(dog_1, 50);
			a.addFrame(dog_2, 50);
			a.addFrame(dog_3, 50);
			a.addFrame(dog_4, 50);
			// dead
			dead.addFrame(dog_dead, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// One flipbook serves both directions and one serves dying in both.
			flyingDogSprite = new Bouncer(a, a, dead, dead, plus5);
		}
		// Flying Bear
		if (flyingBearSprite == null) {
			float bossNumber = tileSize;
			int dogRoot = Math.round(bossNumber*1.79f);
			int dogHeight = Math.round(bossNumber*1.84f);
			Animation2 a = new Animation2(), 
					dead = new Animation2();
			// Frame 1
			headname = animationPath+"flyingbear";
			Bitmap dog_1 = loadBitmap(context, headname+"_1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, dogRoot, dogHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"_2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, dogRoot, dogHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"_3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, dogRoot, dogHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"_4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, dogRoot, dogHeight, true);
			// -- dead
			headname = animationPath+"flyingbear_";
			Bitmap dog_dead = loadBitmap(context, headname+"dead.png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, dogRoot, dogHeight, true);
			// 4 frames for flying
			a.addFrame(dog_1, 50);
			a.addFrame(dog_2, 50);
			a.addFrame(dog_3, 50);
			a.addFrame(dog_4, 50);
			// dead
			dead.addFrame(dog_dead, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			flyingBearSprite = new Bouncer(a, a, dead, dead, plus5);
		}
		// Spider
		if (spiderSprite == null) {
			float bossNumber = tileSize;
			int dogRoot = Math.round(bossNumber*1.79f);
			// Flatter than the dogs: 1.79 x 1.13 tiles, for example 72 x 45 px for a 40 px tile.
			int dogHeight = Math.round(bossNumber*1.13f);
			Animation2 a = new Animation2(), 
					dead = new Animation2();
			// Frame 1
			headname = animationPath+"spider";
			Bitmap dog_1 = loadBitmap(context, headname+"1.png");
			dog_1 = Bitmap.createScaledBitmap(dog_1, dogRoot, dogHeight, true);
			// Frame 2
			Bitmap dog_2 = loadBitmap(context, headname+"2.png");
			dog_2 = Bitmap.createScaledBitmap(dog_2, dogRoot, dogHeight, true);
			// Frame 3
			Bitmap dog_3 = loadBitmap(context, headname+"3.png");
			dog_3 = Bitmap.createScaledBitmap(dog_3, dogRoot, dogHeight, true);
			// Frame 4
			Bitmap dog_4 = loadBitmap(context, headname+"4.png");
			dog_4 = Bitmap.createScaledBitmap(dog_4, dogRoot, dogHeight, true);
			// -- dead
			headname = animationPath+"spider_";
			Bitmap dog_dead = loadBitmap(context, headname+"dead.png");
			dog_dead = Bitmap.createScaledBitmap(dog_dead, dogRoot, dogHeight, true);
			// 4 frames
			a.addFrame(dog_1, 50);
			a.addFrame(dog_2, 50);
			a.addFrame(dog_3, 50);
			a.addFrame(dog_4, 50);
			// dead
			dead.addFrame(dog_dead, 50);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			spiderSprite = new Enemy(a, a, dead, dead, plus5);
		}
		// Tortoise
		if (tortoiseSprite == null) {
			float bossNumber = tileSize;
			// Square frames 2.1 tiles on a side, 84 px for a 40 px tile; each frame is loaded and
			// scaled in one expression.
			int tortoiseRoot = Math.round(bossNumber*2.1f);
			String tortoisePath = animationPath+"tortoise_";
			Bitmap left_1 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_1.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_2 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_2.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_3 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_3.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_4 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_4.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_5 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_5.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_6 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_6.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_7 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_7.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_8 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_8.png"), tortoiseRoot, tortoiseRoot, true);
			Bitmap left_9 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"left_9.png"), tortoiseRoot, tortoiseRoot, true);
			// dead frames
			int tortoiseDeadRoot = Math.round(bossNumber*1.18f);
			// The dying frames are smaller than the walking ones: 1.18 tiles wide and exactly one
			// tile high, for example 47 x 40 px.
			Bitmap tortoiseDeathStill1 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"die_left_1.png"),
					tortoiseDeadRoot, tileSize, true);
			Bitmap tortoiseDeathStill2 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"die_left_2.png"),
					tortoiseDeadRoot, tileSize, true);
			// Initialize animation
			Animation2 a = new Animation2(), 
					b = new Animation2(), 
					dead = new Animation2(), 
					deadFlipped = new Animation2();
			// Shared by the walking and dying frames; nine walking frames make a 720 cycle.
			int duration = 80;
			// 1. Left
			a.addFrame(left_1, duration);
			a.addFrame(left_2, duration);
			a.addFrame(left_3, duration);
			a.addFrame(left_4, duration);
			a.addFrame(left_5, duration);
			a.addFrame(left_6, duration);
			a.addFrame(left_7, duration);
			a.addFrame(left_8, duration);
			a.addFrame(left_9, duration);
			// 2. Right
			b.addFrame(flipBitmap(left_1, 2), duration);
			b.addFrame(flipBitmap(left_2, 2), duration);
			b.addFrame(flipBitmap(left_3, 2), duration);
			b.addFrame(flipBitmap(left_4, 2), duration);
			b.addFrame(flipBitmap(left_5, 2), duration);
			b.addFrame(flipBitmap(left_6, 2), duration);
			b.addFrame(flipBitmap(left_7, 2), duration);
			b.addFrame(flipBitmap(left_8, 2), duration);
			b.addFrame(flipBitmap(left_9, 2), duration);
			//-------normal dead
			dead.addFrame(tortoiseDeathStill1, duration);
			dead.addFrame(tortoiseDeathStill2, duration);
			//------flipped dead------
			deadFlipped.addFrame(flipBitmap(tortoiseDeathStill1, 2), duration);
			deadFlipped.addFrame(flipBitmap(tortoiseDeathStill2, 2), duration);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			tortoiseSprite = new Enemy(a, b, dead, deadFlipped, plus5);
		}
		// small scissor
		if (scissor1Sprite == null) {
			// One tile minus 2 px square, the same padding the items use.
			int scissorSize = ScreenMetrics.getTileSize()-2;
			// Set up animation
			Animation2 b = new Animation2();
			// 1. Image 1
			tempBitmap = loadBitmap(context,
					animationPath+"scissor1_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scissorSize, 
					scissorSize, true);
			b.addFrame(tempBitmap, 150);
			// 2. Image 2
			tempBitmap = loadBitmap(context,
					animationPath+"scissor1_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scissorSize, 
					scissorSize, true);
			b.addFrame(tempBitmap, 150);
			// 3. Image 3
			tempBitmap = loadBitmap(context,
					animationPath+"scissor1_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scissorSize, 
					scissorSize, true);
			b.addFrame(tempBitmap, 150);
			// 4. Image 4
			tempBitmap = loadBitmap(context,
					animationPath+"scissor1_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, scissorSize, 
					scissorSize, true);
			// The fourth frame holds for 250 against 150 for the others, 700 per cycle.
			b.addFrame(tempBitmap, 250);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build scissor
			scissor1Sprite = new Patroller(b, plus5);
		}
		// big scissor
		if (scissorSprite == null) {
			// Two tiles wide and 1.79 tiles high, for example 80 x 72 px for a 40 px tile.
			// Rounding the already whole width changes nothing.
			int tileSizeHere = 2*ScreenMetrics.getTileSize();
			tileSizeHere = Math.round(tileSizeHere);
			float temp = 1.79f*ScreenMetrics.getTileSize();
			int TileSizeJump = Math.round(temp);
			// Set up animation
			Animation2 b = new Animation2();
			// 1. Image 1
			tempBitmap = loadBitmap(context,
					animationPath+"scissor_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSizeHere, 
					TileSizeJump, true);
			b.addFrame(tempBitmap, 150);
			// 2. Image 2
			tempBitmap = loadBitmap(context,
					animationPath+"scissor_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSizeHere, 
					TileSizeJump, true);
			b.addFrame(tempBitmap, 150);
			// 3. Image 3
			tempBitmap = loadBitmap(context,
					animationPath+"scissor_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSizeHere, 
					TileSizeJump, true);
			b.addFrame(tempBitmap, 150);
			// 4. Image 4
			tempBitmap = loadBitmap(context,
					animationPath+"scissor_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSizeHere, 
					TileSizeJump, true);
			b.addFrame(tempBitmap, 150);
			// 5. Image 5
			tempBitmap = loadBitmap(context,
					animationPath+"scissor_5.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSizeHere, 
					TileSizeJump, true);
			b.addFrame(tempBitmap, 150);
			// 6. Image 6
			tempBitmap = loadBitmap(context,
					animationPath+"scissor_6.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, tileSizeHere, 
					TileSizeJump, true);
			b.addFrame(tempBitmap, 150);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build scissor
			scissorSprite = new Patroller(b, plus5);
		}

		// Cactus
		if (cactusSprite == null) {
			// A single still frame two tiles square, built as a Patroller.
			int cactusRootSize = tileSize*2;
			Animation2 a = new Animation2();
			tempBitmap = loadBitmap(context,
					animationPath+"cactus1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			a.addFrame(tempBitmap, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build cactus
			cactusSprite = new Patroller(a, plus5);
		}
		
		// Cactus shoot
		if (cactusShootSprite == null) {
			// 2.9 tiles square, for example 116 px for a 40 px tile.
			float floatSize = ScreenMetrics.getTileSize()*2.9f;
			int cactusRootSize = Math.round(floatSize);
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_shoot_left_1.png");
			Bitmap cactus_shoot1 = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_shoot_left_2.png");
			Bitmap cactus_shoot2 = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_shoot_left_3.png");
			Bitmap cactus_shoot3 = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_shoot_left_4.png");
			Bitmap cactus_shoot4 = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			// Right shoot frames
			Bitmap cactus_shoot1_right = flipBitmap(cactus_shoot1, 2);
			Bitmap cactus_shoot2_right = flipBitmap(cactus_shoot2, 2);
			Bitmap cactus_shoot3_right = flipBitmap(cactus_shoot3, 2);
			Bitmap cactus_shoot4_right = flipBitmap(cactus_shoot4, 2);
			
			// Each body frame shows for 300. The left cycle steps from cactus_5 down to cactus_1
			// and back up to cactus_5, then plays the four shooting frames for 100, 50, 50 and
			// 600: 2700 + 800 = 3500 per cycle.
			int cactus_shoot_duration = 300;
			Animation2 attack_left = new Animation2();
			// Each file is decoded again wherever it recurs, so cactus_2 to cactus_4 are decoded
			// twice for this flipbook and again for the right one.
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_5.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_5.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_left.addFrame(tempBitmap, cactus_shoot_duration);
			
			attack_left.addFrame(cactus_shoot1, 100);
			attack_left.addFrame(cactus_shoot2, 50);
			attack_left.addFrame(cactus_shoot3, 50);
			attack_left.addFrame(cactus_shoot4, 600);
			
			// The right cycle runs from cactus_1 up to cactus_5 and back down. These body frames
			// are not mirrored, only the four shooting frames are, and the cycle also lasts 3500.
			Animation2 attack_right = new Animation2();
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_5.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			attack_right.addFrame(tempBitmap, cactus_shoot_duration);
			
			attack_right.addFrame(cactus_shoot1_right, 100);
			attack_right.addFrame(cactus_shoot2_right, 50);
			attack_right.addFrame(cactus_shoot3_right, 50);
			attack_right.addFrame(cactus_shoot4_right, 600);
			
			// dead cactus
			Animation2 die = new Animation2();
			tempBitmap = loadBitmap(context,
					animationPath+"cactus_dead.png");
			Bitmap cactus_dead = Bitmap.createScaledBitmap(tempBitmap, cactusRootSize, 
					cactusRootSize, true);
			die.addFrame(cactus_dead, 100);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			cactusShootSprite = new Chaser(attack_left, attack_right, 
					die, die, plus5);
		}
		
		// Tortoise with gun
		if (tortoiseGunSprite == null) {
			String tortoisePath = animationPath+"tortoise_";
			float bossBook = ScreenMetrics.getTileSize();
			// 2.1 tiles square for walking and shooting, as for the plain tortoise.
			int tortoiseRootSize = Math.round(bossBook*2.1f);
			// --- walking images
			Bitmap left_1 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_left_1.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			Bitmap left_2 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_left_2.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			Bitmap left_3 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_left_3.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			Bitmap left_4 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_left_4.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			// --- shoot images
			Bitmap shoot_1 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_shoot_left_1.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			Bitmap shoot_2 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_shoot_left_2.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			Bitmap shoot_3 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"g_shoot_left_3.png"),
					tortoiseRootSize, tortoiseRootSize, true);
			// dead
			int tortoiseDeadRoot = Math.round(bossBook*1.18f);
			Bitmap tortoiseDeathStill1 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"die_left_1.png"),
					tortoiseDeadRoot, ScreenMetrics.getTileSize(), true);
			Bitmap tortoiseDeathStill2 = Bitmap.createScaledBitmap(loadBitmap(context, tortoisePath+"die_left_2.png"),
					tortoiseDeadRoot, ScreenMetrics.getTileSize(), true);
			Animation2 anim1 = new Animation2(), anim2 = new Animation2(), 
					dead = new Animation2(), deadFlipped = new Animation2(), 
					shootLeft = new Animation2(), shootRight = new Animation2();
			// 1. Walk left
			anim1.addFrame(left_1, 200);
			anim1.addFrame(left_2, 200);
			anim1.addFrame(left_3, 200);
			anim1.addFrame(left_4, 200);
			// 2. Walk right
			anim2.addFrame(flipBitmap(left_1, 2), 200);
			anim2.addFrame(flipBitmap(left_2, 2), 200);
			anim2.addFrame(flipBitmap(left_3, 2), 200);
			anim2.addFrame(flipBitmap(left_4, 2), 200);
			// 3. dead normal
			dead.addFrame(tortoiseDeathStill1, 80);
			dead.addFrame(tortoiseDeathStill2, 80);
			// 4. dead flipped
			deadFlipped.addFrame(flipBitmap(tortoiseDeathStill1, 2), 80);
			deadFlipped.addFrame(flipBitmap(tortoiseDeathStill2, 2), 80);
			int shootDuration = Striker.duration;
			// Shoot left
			shootLeft.addFrame(shoot_1, 150);
			// The shooting flipbook lasts 150 + 50 + 400 = 600, with the last frame held longest.
			shootLeft.addFrame(shoot_2, 50);
			shootLeft.addFrame(shoot_3, 400);
			// Shoot right
			shootRight.addFrame(flipBitmap(shoot_1, 2), 150);
			shootRight.addFrame(flipBitmap(shoot_2, 2), 50);
			shootRight.addFrame(flipBitmap(shoot_3, 2), 400);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Striker takes separate walking and shooting flipbooks for each direction, besides
			// the dying ones.
			tortoiseGunSprite = new Striker(anim1, anim2, shootLeft, shootRight, dead, deadFlipped, plus5);
		}
		
		// Eating plant
		if (eatingPlantSprite == null) {
			float bossBook = ScreenMetrics.getTileSize();
			// Wide frames of 4.21 x 2.71 tiles, for example 168 x 108 px for a 40 px tile (168.4
			// and 108.4).
			int plantRootSizeX = Math.round(4.21f*bossBook);
			int plantRootSizeY = Math.round(bossBook*2.71f);
			String plantPath = animationPath+"eating_plant_left_";
			Bitmap left_1 = Bitmap.createScaledBitmap(loadBitmap(context, plantPath+"1.png"),
					plantRootSizeX, plantRootSizeY, true);
			Bitmap left_2 = Bitmap.createScaledBitmap(loadBitmap(context, plantPath+"2.png"),
					plantRootSizeX, plantRootSizeY, true);
			Bitmap left_3 = Bitmap.createScaledBitmap(loadBitmap(context, plantPath+"3.png"),
					plantRootSizeX, plantRootSizeY, true);
			Bitmap left_4 = Bitmap.createScaledBitmap(loadBitmap(context, plantPath+"4.png"),
					plantRootSizeX, plantRootSizeY, true);
			Bitmap left_5 = Bitmap.createScaledBitmap(loadBitmap(context, plantPath+"5.png"),
					plantRootSizeX, plantRootSizeY, true);
			Bitmap left_6 = Bitmap.createScaledBitmap(loadBitmap(context, plantPath+"6.png"),
					plantRootSizeX, plantRootSizeY, true);
			// death frame
			Bitmap deadImage = Bitmap.createScaledBitmap(loadBitmap(context, animationPath+"eating_plant_dead_left.png"),
					plantRootSizeX, plantRootSizeY, true);
			Animation2 anim1 = new Animation2(), anim2 = new Animation2(), 
					dead = new Animation2(), deadFlipped = new Animation2();
			// 1. Left
			anim1.addFrame(left_1, 200);
			anim1.addFrame(left_2, 200);
			anim1.addFrame(left_3, 200);
			anim1.addFrame(left_4, 200);
			anim1.addFrame(left_5, 200);
			anim1.addFrame(left_6, 200);
			// 2. Right
			anim2.addFrame(flipBitmap(left_1, 2), 200);
			anim2.addFrame(flipBitmap(left_2, 2), 200);
			anim2.addFrame(flipBitmap(left_3, 2), 200);
			anim2.addFrame(flipBitmap(left_4, 2), 200);
			anim2.addFrame(flipBitmap(left_5, 2), 200);
			anim2.addFrame(flipBitmap(left_6, 2), 200);
			// 3. dead normal
			dead.addFrame(deadImage, 80);
			// 4. dead flipped
			deadFlipped.addFrame(flipBitmap(deadImage, 2), 80);
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			eatingPlantSprite = new Tracker(anim1, anim2, dead, deadFlipped, plus5);
		}
		
		// Protected dog
		if (protectedDogSprite == null) {
			float floatSize = ScreenMetrics.getTileSize();
			// 1.89 x 1.61 tiles, for example 76 x 64 px for a 40 px tile (75.6 and 64.4).
			int width = Math.round(1.89f*floatSize);
			int height = Math.round(floatSize*1.61f);
			// Set up animations
			Animation2 b = new Animation2(), dead = new Animation2(), 
					bodyArmor = new Animation2();
			// 1. Large Image 1
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			b.addFrame(tempBitmap, 200);
			// 2. Large Image 2
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			b.addFrame(tempBitmap, 200);
			// 3. Large Image 3
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_3.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			b.addFrame(tempBitmap, 200);
			// 4. Large Image 4
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_4.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			b.addFrame(tempBitmap, 200);
			//--------dead section----------------
			// 1. Large Image 1
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_dead_1.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			dead.addFrame(tempBitmap, 80);
			// 2. Large Image 2
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_dead_2.png");
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			dead.addFrame(tempBitmap, 80);
			//---------hide section-----------------
			tempBitmap = loadBitmap(context,
					animationPath+"protected_dog_hide.png");
			// The armor frame keeps the full width but two thirds of the height, computed in
			// integers: 64 * 2 / 3 = 42.
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height*2/3, true);
			bodyArmor.addFrame(tempBitmap, 100);
			//-------score section----------------
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			protectedDogSprite = new Jumper(b, b, dead, dead, plus5, bodyArmor);
		}
		
		// Danger fly
		if (dangerFlySprite == null) {
			float floatSize = ScreenMetrics.getTileSize();
			// The fly is 1.79 tiles wide and 1.26 tiles high, for example 72 x 50 px. The template
			// is also marked hit before any map uses it.
			int height = Math.round(1.26f*floatSize);
			int width = Math.round(floatSize*1.79f);
			// Set up animations
			Animation2 a = new Animation2(), 
					b_right = new Animation2(), dead = new Animation2(), 
					deadFlipped = new Animation2();
			// 1. Large Image 1
			tempBitmap = loadBitmap(context,
					animationPath+"danger_fly_left_1.png");
			Bitmap left_1 = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			// 2. Large Image 2
			tempBitmap = loadBitmap(context,
					animationPath+"danger_fly_left_2.png");
			Bitmap left_2 = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			// 3. Large Image 3
			tempBitmap = loadBitmap(context,
					animationPath+"danger_fly_left_3.png");
			Bitmap left_3 = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			// 4. Large Image 4
			tempBitmap = loadBitmap(context,
					animationPath+"danger_fly_left_4.png");
			Bitmap left_4 = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			// 5. Large Image 5
			tempBitmap = loadBitmap(context,
					animationPath+"danger_fly_left_5.png");
			Bitmap left_5 = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			// Right animations
			Bitmap right_1 = flipBitmap(left_1, 2);
			Bitmap right_2 = flipBitmap(left_2, 2);
			Bitmap right_3 = flipBitmap(left_3, 2);
			Bitmap right_4 = flipBitmap(left_4, 2);
			Bitmap right_5 = flipBitmap(left_5, 2);
			//--------dead section----------------
			tempBitmap = loadBitmap(context,
					animationPath+"danger_fly_dead_left.png");
			// tempBitmap now holds the scaled dying image; it is added below both plain and
			// mirrored.
			tempBitmap = Bitmap.createScaledBitmap(tempBitmap, width, 
					height, true);
			// Load animations
			a.addFrame(left_1, 200);
			// Five frames at 200 each, 1000 per cycle, in both directions.
			a.addFrame(left_2, 200);
			a.addFrame(left_3, 200);
			a.addFrame(left_4, 200);
			a.addFrame(left_5, 200);
			b_right.addFrame(right_1, 200);
			b_right.addFrame(right_2, 200);
			b_right.addFrame(right_3, 200);
			b_right.addFrame(right_4, 200);
			b_right.addFrame(right_5, 200);
			dead.addFrame(tempBitmap, 80);
			deadFlipped.addFrame(flipBitmap(tempBitmap, 2), 80);
			//-------score section----------------
			// Update score
			Animation2 plus5 = (Animation2) scorePlus5Base.clone();
			// Build
			dangerFlySprite = new Bouncer(a, b_right, dead, deadFlipped, plus5);
			((Bouncer)dangerFlySprite).setHit(true);
		}
	}

	/**
	 * Prepares a copy of the tortoise gun sprite.
	 * 
	 * @param map
	 *            the stage
	 * @return a copy of the tortoise gun sprite
	 */
	public Entity getTortoiseGunSprite(TileMap map) {
		((Actor)tortoiseGunSprite).setWorld(map);
		// The world is set on the template before cloning, so the copy is made after that call.
		return (Entity)tortoiseGunSprite.clone();
	}

	/**
	 * Builds the static gun template and the per-instance power template when they are missing.
	 * Each has four frames at 100, one tile minus 2 px square, with a +10 popup clone. Unlike
	 * loadMushroom, this parks both templates off-screen and sets their index on every call, not
	 * only when they are built: 1 for the gun and 2 for the power item, the values placeSprite
	 * copies into each hidden copy.
	 */
	public void loadGunAndPower(Resources context) {
		String tileString;
		int tileSize, scale;
		tileSize = ScreenMetrics.getTileSize();
		scale = tileSize;
		// Gun
		if (gunSprite == null) {
			int itemSize = scale - 2;// leave padding
			// Frames
			Animation2 a = new Animation2();
			// Frame 1
			tileString = animationPath+"gun_1.png";
			Bitmap tile1 = loadBitmap(context, tileString);
			tile1 = Bitmap.createScaledBitmap(tile1, itemSize, itemSize, true);
			a.addFrame(tile1, 100);
			// Frame 2
			tileString = animationPath+"gun_2.png";
			Bitmap tile2 = loadBitmap(context, tileString);
			tile2 = Bitmap.createScaledBitmap(tile2, itemSize, itemSize, true);
			a.addFrame(tile2, 100);
			// Frame 3
			tileString = animationPath+"gun_3.png";
			Bitmap tile3 = loadBitmap(context, tileString);
			tile3 = Bitmap.createScaledBitmap(tile3, itemSize, itemSize, true);
			a.addFrame(tile3, 100);
			// Frame 4
			tileString = animationPath+"gun_4.png";
			Bitmap tile4 = loadBitmap(context, tileString);
			tile4 = Bitmap.createScaledBitmap(tile4, itemSize, itemSize, true);
			a.addFrame(tile4, 100);
			// Score
			Animation2 plus10 = (Animation2) scorePlus10Base.clone();
			// Build
			gunSprite = new Wanderer(a, a, a, a, plus10);
		}
		// Ensure hidden
		gunSprite.setPosX(-1000.f);
		gunSprite.setPosY(-1000.f);
		((Wanderer) gunSprite).setIndex(1);
		
		// Power
		if (powerSprite == null) {
			int itemSize = scale - 2;// leave padding
			// Frames
			Animation2 a = new Animation2();
			// Frame 1
			tileString = animationPath+"power_1.png";
			Bitmap tile1 = loadBitmap(context, tileString);
			tile1 = Bitmap.createScaledBitmap(tile1, itemSize, itemSize, true);
			a.addFrame(tile1, 100);
			// Frame 2
			tileString = animationPath+"power_2.png";
			Bitmap tile2 = loadBitmap(context, tileString);
			tile2 = Bitmap.createScaledBitmap(tile2, itemSize, itemSize, true);
			a.addFrame(tile2, 100);
			// Frame 3
			tileString = animationPath+"power_3.png";
			Bitmap tile3 = loadBitmap(context, tileString);
			tile3 = Bitmap.createScaledBitmap(tile3, itemSize, itemSize, true);
			a.addFrame(tile3, 100);
			// Frame 4
			tileString = animationPath+"power_4.png";
			Bitmap tile4 = loadBitmap(context, tileString);
			tile4 = Bitmap.createScaledBitmap(tile4, itemSize, itemSize, true);
			a.addFrame(tile4, 100);
			// Score
			Animation2 plus10 = (Animation2) scorePlus10Base.clone();
			// Build
			powerSprite = new Wanderer(a, a, a, a, plus10);
		}
		// Ensure hidden
		powerSprite.setPosX(-1000.f);
		powerSprite.setPosY(-1000.f);
		((Wanderer) powerSprite).setIndex(2);
	}
	
	/**
	 * Prepares a copy of the cactus shoot sprite.
	 * 
	 * @param map
	 *            the stage
	 * @return a copy of the cactus shoot sprite
	 */
	public Entity getCactusShootSprite(TileMap map) {
		((Chaser)cactusShootSprite).setPlayer((Player2)player);
		((Chaser)cactusShootSprite).setWorld(map);
		// Links the template to the player and to the given map before cloning, as the '7' branch
		// of parseLevel does.
		return (Entity)cactusShootSprite.clone();
	}
	
	public void loadFallingBar(Resources context) {
		// parseLevel builds this on demand when a '6' cell appears; after the first call the
		// existing template is reused.
		if (fallingBarSprite != null) {
			return;
		}
		int tileSize = ScreenMetrics.getTileSize();
		// Frames
		Animation2 a = new Animation2();
		// Frame 1
		String tileString = animationPath+"falling_bar.png";
		Bitmap tile1 = loadBitmap(context, tileString);
		// Five tiles wide and one high, for example 200 x 40 px for a 40 px tile.
		tile1 = Bitmap.createScaledBitmap(tile1, 5*tileSize, tileSize, true);
		a.addFrame(tile1, 100);
		// Build
		fallingBarSprite = new Dasher(a);
	}

	public void loadScorePlusSprites(Resources context) {
		String tileString;
		int tileSize = ScreenMetrics.getTileSize();
		// Each base is built only when it is missing. The other loaders clone these bases instead
		// of using them directly, so each template has its own popup.
		if (scorePlus5Base == null) {
			// The +5 popup is one tile wide and 0.69 tiles high, for example 40 x 28 px (27.6
			// rounded).
			int tileSizeJump = Math.round(tileSize*0.69f);
			scorePlus5Base = new Animation2();
			// 1. Score plus 5
			tileString = animationPath+"score_plus_5.png"; 
			Bitmap scorePlus5 = loadBitmap(context, tileString);
			scorePlus5 = Bitmap.createScaledBitmap(scorePlus5, tileSize, tileSizeJump, true);
			scorePlus5Base.addFrame(scorePlus5, 100);
		}
		if (scorePlus10Base == null) {
			int tallTileSize = Math.round(tileSize*0.69f);
			// The +10 popup is 1.42 x 0.69 tiles, for example 57 x 28 px for a 40 px tile (56.8
			// and 27.6).
			int wideTileSize = Math.round(tileSize*1.42f);
			scorePlus10Base = new Animation2();
			// 2. Score plus 10
			tileString = animationPath+"score_plus_10.png"; 
			Bitmap scorePlus10 = loadBitmap(context, tileString);
			scorePlus10 = Bitmap.createScaledBitmap(scorePlus10, wideTileSize, tallTileSize, true);
			scorePlus10Base.addFrame(scorePlus10, 100);
		}
	}

	public void loadAllSprites(Resources context) {
		// Player first, then enemies, items, the mushroom and the bullets. loadDogs,
		// loadGunAndPower and loadMushroom clone the score popups, so loadScorePlusSprites must
		// have run before this.
		loadPlayerSprites(context);
		loadDogs(context);
		loadGunAndPower(context);
		loadMushroom(context);
		loadBulletsAndExplosions(context);
	}

	/**
	 * Loads the tile bitmaps tile_a, tile_b, ... until one is missing.
	 */
	public void loadTiles(Resources context) {
		// Starts a new list, so calling this again reloads every tile instead of appending.
		tileBitmaps = new ArrayList();
		char code = 'a';
		while (true) {
			// Names run tile_a, tile_b and onward; incrementing the char moves to the next letter.
			// loadTile returns null at tile_s, which ends the loop with 18 tiles.
			Bitmap tile = loadTile(context, "tile_" + code);
			if (tile == null) {
				return;
			}
			tileBitmaps.add(tile);
			code++;
		}
	}

	public Entity getFlySprite() {
		// Cloned from the template as it stands, after any setAutoFire or setWorld calls made on
		// it by parseLevel or getBigBossFallbackSprite.
		return (Entity) flySprite.clone();
	}

	/**
	 * These getters clone the enemy templates built in loadDogs and throw if loadDogs has not run;
	 * the constructor runs it.
	 */
	public Entity getDogSprite() {
		return (Entity) dogSprite.clone();
	}

	public Entity getSpiderSprite() {
		return (Entity) spiderSprite.clone();
	}

	public Entity getDangerFlySprite() {
		return (Entity) dangerFlySprite.clone();
	}

	public Entity getFly1Sprite() {
		return (Entity) fly1Sprite.clone();
	}

	public Entity getFlyingDogSprite() {
		return (Entity) flyingDogSprite.clone();
	}

	public Entity getProtectedDogSprite() {
		return (Entity) protectedDogSprite.clone();
	}

	public Entity getDog1Sprite() {
		// Cloned from the dog 1 template after any auto fire or world that parseLevel or
		// getTortoiseDieSprite set on it.
		return (Entity) dog1Sprite.clone();
	}

	public Entity getFlyingBearSprite() {
		return (Entity) flyingBearSprite.clone();
	}

	public Entity getDog2Sprite() {
		return (Entity) dog2Sprite.clone();
	}
	
}
