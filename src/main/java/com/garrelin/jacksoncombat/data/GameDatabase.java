/*
 * Gives process-wide access to the game's tables through one writable connection, opened on the
 * first getInstance call. Construction seeds a level row for boards 1 to 19 and a single zeroed
 * buyitem row. This means later updates by board, or by _id=1, have a row to change.
 */
package com.garrelin.jacksoncombat.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class GameDatabase {

	private SQLiteDatabase db;
	private static GameDatabase instance;
	
	private GameDatabase(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		db = helper.getWritableDatabase();
		// A board with no row reads back as 0, so it gets level 1; boards that already have a row
		// are left as they are.
		for (int i = 1; i < 20; i++) {
			int level = getLevel(i);
			if (level == 0) {
				insertLevel(i, 1);
			}
		}
		
		// An existing buyitem row is kept, so purchases survive restarts. Only an empty table gets
		// the zero row, which then takes _id 1.
		long buyRows = DatabaseUtils.queryNumEntries(db, "buyitem");
		if (buyRows > 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("buytime", 0);
		values.put("buybullet", 0);
		db.insert("buyitem", null, values);
	}
	
	public static GameDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new GameDatabase(context);
		}
		return instance;
	}
	
	/**
	 * Scans every row, matching board in column 1 and returning column 2. A result of 0 means no
	 * row was found, and a stored level of 0 would look the same.
	 */
	public int getLevel(Integer board) {
		Cursor crs = db.rawQuery("select * from currentlevel", null);
		crs.moveToFirst();
		
		while (!crs.isAfterLast()) {
			if (crs.getInt(1) == board) {
				int level = crs.getInt(2);
				crs.close();
				return level;
			}
			crs.moveToNext();
		}
		crs.close();
		return 0;
	}
	
	/**
	 * The caller owns the returned cursor, which includes _id as CursorAdapter requires.
	 */
	public Cursor getScores() {
		return db.rawQuery("select * from playerscore order by score desc", null);
	}
	
	public void setBuyTime(int seconds) {
		ContentValues values = new ContentValues();
		values.put("buytime", seconds);
		db.update("buyitem", values, "_id=1", null);
	}
	
	public void insertLevel(Integer board, Integer level) {
		ContentValues values = new ContentValues();
		values.put("board", board);
		values.put("level", level);
		db.insert("currentlevel", null, values);
	}
	
	public void insertScore(Integer score, String name) {
		ContentValues values = new ContentValues();
		values.put("score", score);
		values.put("name", name);
		db.insert("playerscore", null, values);
	}
	
	public int getMaxScore() {
		Cursor crs = db.rawQuery("select max(score) from playerscore", null);
		int score = 0;
		if (crs.moveToFirst()) {
			score = crs.getInt(0);
		}
		crs.close();
		return score;
	}
	
	public void setBuyBullet(int num) {
		ContentValues values = new ContentValues();
		values.put("buybullet", num);
		db.update("buyitem", values, "_id=1", null);
	}
	
	public void updateLevel(Integer board, Integer level) {
		ContentValues values = new ContentValues();
		values.put("board", board);
		values.put("level", level);
		// Matches rows by board, and changes nothing for a board that has no row.
		db.update("currentlevel", values, "board=" + Integer.toString(board), null);
	}
	
	public int getBuyTime() {
		int buytime = 0;
		Cursor crs = db.rawQuery("select * from buyitem", null);
		if (crs.moveToFirst()) {
			buytime = crs.getInt(1);
		}
		
		crs.close();
		return buytime;
	}
	
	public int getBuyBullet() {
		int buybullet = 0;
		Cursor crs = db.rawQuery("select * from buyitem", null);
		if (crs.moveToFirst()) {
			buybullet = crs.getInt(2);
		}
		
		crs.close();
		return buybullet;
	}
	
}
