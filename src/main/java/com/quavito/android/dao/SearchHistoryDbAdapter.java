/*
 * Stores search history in one SQLite table with an autoincrement id and a name, opened lazily
 * through an anonymous SQLiteOpenHelper. Reads build SearchHistory objects newest first by
 * ordering on id descending. Writes cast the Persistence argument to SearchHistory, and delete and
 * update match rows by id.
 */
package com.quavito.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavito.android.model.home.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史表，最新的记录在前
 */
public class SearchHistoryDbAdapter implements IDbAdapter {

	private static final String TABLE = "search_history";

	private SQLiteOpenHelper mHelper;

	public SearchHistoryDbAdapter(Context context) {
		// Database version 1; onCreate runs only when the database file does not exist yet, so
		// edits to the create statement do not reach databases already installed.
		mHelper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table " + TABLE + "(id integer primary key autoincrement,name text);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	@Override
	public List<Persistence> getDataList() {
		return getDataList(null, null);
	}

	/**
	 * selection and args go straight to query, and null for both returns every row. For example,
	 * "name=?" with {"x"} returns only rows named x, still newest first.
	 */
	public List<Persistence> getDataList(String selection, String[] args) {
		List<Persistence> list = new ArrayList<Persistence>();
		Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "id desc");
		while (cursor.moveToNext()) {
			SearchHistory history = new SearchHistory();
			history.setId(cursor.getInt(cursor.getColumnIndex("id")));
			history.setName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(history);
		}
		cursor.close();
		return list;
	}

	@Override
	public void addData(Persistence data) {
		ContentValues values = new ContentValues();
		// Only name is written; SQLite assigns the id, so any id set on the passed object is
		// ignored.
		values.put("name", ((SearchHistory) data).getName());
		mHelper.getWritableDatabase().insert(TABLE, null, values);
	}

	@Override
	public void deleteData(String pk) {
		mHelper.getWritableDatabase().delete(TABLE, "id=?", new String[] { pk });
	}

	@Override
	public void updateData(Persistence data) {
		SearchHistory history = (SearchHistory) data;
		ContentValues values = new ContentValues();
		values.put("name", history.getName());
		mHelper.getWritableDatabase().update(TABLE, values, "id=?", new String[] { String.valueOf(history.getId()) });
	}
}
