/*
 * Holds a level's tile bitmaps in an [x][y] grid, plus its sprite list and separate player and
 * boss references. Adding and removing sprites and creating the iterator all lock the map, which
 * MapRenderer also holds while iterating.
 */
package com.garrelin.jacksoncombat.map;

import android.graphics.Bitmap;

import com.garrelin.jacksoncombat.character.Entity;

import java.util.Iterator;
import java.util.LinkedList;

public class TileMap {

	private Bitmap[][] tiles;
	private LinkedList sprites;
	private Entity player;
	private Entity boss;
	
	public TileMap(int width, int height) {
		tiles = new Bitmap[width][height];
		sprites = new LinkedList();
	}
	
	public int getWidth() {
		return tiles.length;
	}
	
	/**
	 * Out-of-range coordinates give null, so callers may ask beyond the edges.
	 */
	public Bitmap getTile(int x, int y) {
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
			return null;
		}
		return tiles[x][y];
	}
	
	public void setTile(int x, int y, Bitmap tile) {
		tiles[x][y] = tile;
	}
	
	public void setPlayer(Entity pChar) {
		player = pChar;
	}
	
	public int getHeight() {
		// Reads column 0, so the map needs a width of at least one.
		return tiles[0].length;
	}
	
	public void setBoss(Entity pChar) {
		boss = pChar;
	}
	
	public Entity getPlayer() {
		return player;
	}
	
	public synchronized void addSprite(Entity sprite) {
		sprites.add(sprite);
	}
	
	public Entity getBoss() {
		return boss;
	}
	
	public synchronized void removeSprite(Entity sprite) {
		sprites.remove(sprite);
	}
	
	public synchronized Iterator spriteIterator() {
		return sprites.iterator();
	}
}
