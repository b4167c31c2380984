/*
 * Wraps one SQLite file, mnsj.db at version 1: the first open runs every statement of the raw mnsj
 * script, and later opens reuse the file. Call openDatabase before getDatabase, which otherwise
 * answers null.
 */
package com.telriro.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telriro.mnsjhw.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's SQLite database, made on its first open from res/raw/mnsj.sql: the login_user table
 * and the guide tables.
 */
public class DBManager extends SQLiteOpenHelper {

	private final Context context;

	private SQLiteDatabase database;

	public DBManager(Context context) {
		super(context, "mnsj.db", null, 1);
		this.context = context;
	}

	public void openDatabase() {
		database = getWritableDatabase();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		InputStream in = context.getResources().openRawResource(R.raw.mnsj);
		// Statements are cut at each semicolon plus the whitespace after it, so a trailing ";\n"
		// leaves no empty statement.
		Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*");
		while (statements.hasNext()) {
			db.execSQL(statements.next());
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty; with the version fixed at 1, this is never called.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
