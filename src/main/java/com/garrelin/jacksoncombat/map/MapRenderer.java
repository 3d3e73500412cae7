/*
 * Draws a TileMap onto a canvas, scrolling sideways to follow the player and anchoring the map to
 * the screen bottom. The static tileSize, chosen by updateTileSize from GameView's screen
 * settings, drives every pixel-to-tile conversion. Layers are drawn in this order: background, the
 * player when in mode 0, other sprites, tiles, projectiles and Player instances, then the player
 * when not in mode 0. The sprite loops lock the map, the same monitor TileMap's sprite methods
 * use.
 */
package com.garrelin.jacksoncombat.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.character.Actor;
import com.garrelin.jacksoncombat.character.Entity;
import com.garrelin.jacksoncombat.character.Player;
import com.garrelin.jacksoncombat.character.Projectile;

import java.util.Iterator;

public class MapRenderer {

	public static int tileSize;
	private Bitmap background;
	
	public static int getTileSize() {
		return tileSize;
	}
	
	public static int pixelToTile(float pixel) {
		return pixelToTile(Math.round(pixel));
	}
	
	public static int pixelToTile(int pixel) {
		// Floors rather than truncating, so negative pixels map to negative tiles: pixel -10 with
		// tileSize 48 gives -1, where integer division gives 0.
		return (int) Math.floor((double) pixel / tileSize);
	}
	
	public static int tileToPixel(int tile) {
		return tile * tileSize;
	}
	
	public void setBackground(Bitmap back) {
		background = back;
	}

	public void drawMap(Canvas g, TileMap map, int screenWidth, int screenHeight) {
		Entity player = map.getPlayer();
		int mapWidth = tileToPixel(map.getWidth());
		
		// Puts the player's left edge one tile left of screen centre, then clamps the offset
		// between screenWidth - mapWidth and 0. For example, with screen 800, map 3200, tileSize
		// 48 and player x 2000, the offset is -1648, which is kept because it lies within [-2400,
		// 0].
		int offsetX = screenWidth / 2 - Math.round(player.getPosX()) - tileSize;
		offsetX = Math.min(offsetX, 0);
		offsetX = Math.max(offsetX, screenWidth - mapWidth);
		int offsetY = screenHeight - tileToPixel(map.getHeight());
		
		// The default Paint fills black, covering areas the background cannot reach.
		if (background == null || screenHeight > background.getHeight()) {
			g.drawRect(0, 0, screenWidth, screenHeight, new Paint());
		}
		
		if (background != null) {
			// parallax: the background scrolls in proportion to the map offset
			int valueX = (screenWidth - background.getWidth()) * offsetX / (screenWidth - mapWidth);
			int valueY = screenHeight - background.getHeight();
			g.drawBitmap(background, valueX, valueY, null);
		}
		
		if (player.getMode() == 0) {
			g.drawBitmap(player.getFrame(), offsetX + Math.round(player.getPosX()), offsetY + Math.round(player.getPosY()), null);
		}
		
		synchronized(map) {
			Iterator it = map.spriteIterator();
			while (it.hasNext()) {
				Entity sprite = (Entity)it.next();
				if (!(sprite instanceof Projectile) && !(sprite instanceof Player)) {
					float x = sprite.getPosX();
					float y = sprite.getPosY();
					g.drawBitmap(sprite.getFrame(), offsetX + Math.round(x), offsetY + Math.round(y), null);
					if (sprite instanceof Actor) {
						// Only actors whose left edge is on screen get kickBack, called on every
						// frame they are drawn.
						if ((offsetX + Math.round(x)) >= 0 && (offsetX + Math.round(x)) < screenWidth) {
							Actor acSprite = (Actor)sprite;
							acSprite.kickBack();
						}
					}
				}
			}
		}
		
		int firstTileX = pixelToTile(-offsetX);		
		// One extra column covers the partly visible tile at the right. getTile returns null
		// beyond the map, so any overshoot draws nothing.
		int lastTileX = firstTileX + pixelToTile(screenWidth) + 1;
		for (int y = 0; y < map.getHeight(); y++) {
			for (int x = firstTileX; x <= lastTileX; x++) {
				Bitmap image = map.getTile(x, y);
				if (image != null) {
					g.drawBitmap(image, offsetX + tileToPixel(x), offsetY + tileToPixel(y), null);
				}
			}
		}
		
		// Projectiles and bosses are drawn after the tiles, so they appear over them.
		synchronized(map) {
			Iterator it = map.spriteIterator();
			while(it.hasNext()) {
				Entity sprite = (Entity)it.next();
				if ((sprite instanceof Projectile) || (sprite instanceof Player)) {
					float posX = sprite.getPosX();
					float posY = sprite.getPosY();
					g.drawBitmap(sprite.getFrame(), offsetX + Math.round(posX), offsetY + Math.round(posY), null);
				}
			}
		}
		
		if (player.getMode() != 0) {
			g.drawBitmap(player.getFrame(), offsetX + Math.round(player.getPosX()), offsetY + Math.round(player.getPosY()), null);
		}
	}
	
	/**
	 * Chooses tileSize from the layout size and density bucket, for example 56 for size 2,
	 * density 2. Unlisted combinations leave tileSize unchanged.
	 */
	public void updateTileSize() {
		int size = GameView.layoutSize;
		int density = GameView.densityBucket;
		
		// Size 3 with density 3 passes every check and reaches the fallback, giving 80. Size 1
		// with density 0 gives 18.
		if (size != 0) {
			if (size == 1) {
				if (density != 0) {
					if (density != 1) {
						if (density != 2) {
							if (density != 3) {
								return;
							}
							tileSize = 48;
							return;
						}
						tileSize = 38;
						return;
					}
					tileSize = 24;
					return;
				}
			} else if (size != 2) {
				if (size != 3) {
					return;
				}
				if (density == 0) {
					tileSize = 30;
					return;
				} else if (density == 1) {
					tileSize = 48;
					return;
				} else if (density == 2) {
					tileSize = 54;
					return;
				} else if (density != 3) {
					return;
				}
			} else if (density == 0) {
				tileSize = 36;
				return;
			} else if (density == 1) {
				tileSize = 38;
				return;
			} else if (density == 2) {
				tileSize = 56;
				return;
			} else if (density != 3) {
				return;
			}
		} else if (density != 0) {
			if (density != 1) {
				if (density == 2) {
					tileSize = 38;
					return;
				} else if (density != 3) {
					return;
				}
				tileSize = 46;
				return;
			}
		}
		// sizes 0 and 1 fall back to 18, sizes 2 and 3 to 80
		tileSize = (size == 0 || size == 1) ? 18 : 80;
	}
}
