/*
 * Opens the game's SQLite file at schema version 2 and creates its score, level and purchase
 * tables on first use.
 */
package com.garrelin.jacksoncombat.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Raising this version number runs onUpgrade on existing installs.
		super(context, "mario.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table playerscore (_id integer primary key, score integer, name text)");
		db.execSQL("create table currentlevel (_id integer primary key, board integer, level integer)");
		db.execSQL("create table buyitem (_id integer primary key, buytime integer, buybullet integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists buyitem");
		db.execSQL("create table buyitem (_id integer primary key, buytime integer, buybullet integer)");
	}

}
