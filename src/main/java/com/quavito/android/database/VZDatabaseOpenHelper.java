/*
 * Opens the app database vz.db at version 1 and builds its schema. onCreate creates four city
 * tables and t_location through createTables. onUpgrade, which SQLiteOpenHelper runs when the
 * stored version is lower than DB_VERSION, drops those same five tables through dropAllTables and
 * calls onCreate again, so every row in them is lost on an upgrade. VZContentProvider opens its
 * connection through this helper.
 */
package com.quavito.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VZDatabaseOpenHelper extends SQLiteOpenHelper {

	public final static String TAG = "VZDatabaseOpenHelper";
	
	public final static String DB_NAME = "vz.db";
	/**
	 * Raising this number triggers onUpgrade on existing installs, and with it the
	 * drop-and-recreate of all five tables.
	 */
	public final static int DB_VERSION = 1;
	
	public VZDatabaseOpenHelper(Context context, String name, 
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public VZDatabaseOpenHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "database version upgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
		dropAllTables(db);
		onCreate(db);
	}

    private void createTables(SQLiteDatabase db) {
    	// The domestic table and both international city tables share one column set ending in
    	// isHot; the historical table replaces isHot with domesticOrInternational and isGAT.
    	db.execSQL("create table t_city_domestic(_id integer primary key autoincrement,cityName text,firstPy text,cityCode text,countryName text,cityPy text,cityPyShort text,cityEnName text,isHot text);");
    	db.execSQL("create table t_city_historical(_id integer primary key autoincrement,cityName text,firstPy text,cityCode text,countryName text,cityPy text,cityPyShort text,cityEnName text,domesticOrInternational text,isGAT text);");
    	db.execSQL("create table t_city_international_all(_id integer primary key autoincrement,cityName text,firstPy text,cityCode text,countryName text,cityPy text,cityPyShort text,cityEnName text,isHot text);");
    	db.execSQL("create table t_city_international_hot(_id integer primary key autoincrement,cityName text,firstPy text,cityCode text,countryName text,cityPy text,cityPyShort text,cityEnName text,isHot text);");
    	
    	db.execSQL("create table t_location(_id integer primary key autoincrement,data text);");
    	Log.d(TAG, "create table t_location(_id integer primary key autoincrement,data text);");
	}
	
	/**
	 * Drops the four city tables and t_location, so that createTables can make them again.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		db.execSQL("drop table if exists t_city_domestic;");
		db.execSQL("drop table if exists t_city_historical;");
		db.execSQL("drop table if exists t_city_international_all;");
		db.execSQL("drop table if exists t_city_international_hot;");
		db.execSQL("drop table if exists t_location;");
	}
}
