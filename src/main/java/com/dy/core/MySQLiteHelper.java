/*
 * Stores exception records (time, context, stack trace, text) in one SQLite table in the local
 * file exception.db, through Android's SQLiteOpenHelper, which runs onCreate the first time the
 * database is opened. insert writes one record, then reads the whole table back and logs the row
 * count and each stored text value. delete removes a row by its autoincrement id, and query reads
 * the four fields of every row.
 */
package com.dy.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String THROWINFO_CONTEXT = "context";
	public static final String THROWINFO_STACKTRACE = "stacktrace";
	public static final String THROWINFO_TEXT = "text";
	public static final String THROWINFO_TIME = "time";
	private static final String DATABASE_NAME = "exception.db";
	/**
	 * SQLiteOpenHelper compares this number with the version stored in the database file to decide
	 * whether onCreate or onUpgrade runs.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "throwinfo_table";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite assigns _id values itself, and delete(int) later matches on them; every other
		// column is plain text.
		String sql = "CREATE TABLE " + TABLE_NAME + " (" + BaseColumns._ID
				+ " INTEGER primary key autoincrement, " + THROWINFO_TIME
				+ " text, " + THROWINFO_CONTEXT + " text, " + THROWINFO_STACKTRACE
				+ " text, " + THROWINFO_TEXT + " text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void insert(String context,String time,String stacktrace,String text){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(THROWINFO_CONTEXT, context);
		cv.put(THROWINFO_TIME, time);
		cv.put(THROWINFO_STACKTRACE, stacktrace);
		cv.put(THROWINFO_TEXT, text);
		db.insert(TABLE_NAME, null, cv);
		// The readback covers the whole table, so each insert logs every stored row and its cost
		// grows with the table.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,null);
		Log.e("THROWINFO", "++++++++  "+cursor.getCount());
		// The count check only skips the loop; moveToNext on an empty cursor already returns
		// false.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Log.e("THROWINFO",
						cursor.getString(cursor.getColumnIndex(THROWINFO_TEXT)));
			}
		}
		cursor.close();
	}
	
	public void delete(int id){
		SQLiteDatabase db = this.getWritableDatabase();
		String where = BaseColumns._ID+" = ?";
		// The id is bound as a string argument; an id with no matching row deletes nothing and
		// raises no error.
		String[] whereValue = {Integer.toString(id)};
		db.delete(TABLE_NAME,where,whereValue);
	}
	
	public void query(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String context = cursor.getString(cursor.getColumnIndex(THROWINFO_CONTEXT));
				String stacktrace = cursor.getString(cursor.getColumnIndex(THROWINFO_STACKTRACE));
				String text = cursor.getString(cursor.getColumnIndex(THROWINFO_TEXT));
				String time = cursor.getString(cursor.getColumnIndex(THROWINFO_TIME));
			}
		}
		cursor.close();
	}
}
