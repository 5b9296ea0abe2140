/*
 * Wraps the SQLite database file named by Config.DB_NAME. onCreate and onUpgrade do nothing; the
 * schema comes from upgrade(0), which creates the Period table and seeds it with seven rows whose
 * ids run from 1 to 7. execute and query each open the database for one statement and close it in
 * finally. SQL errors are logged and swallowed rather than thrown.
 */
package com.lanvonia.dailyhours.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		// Version 33 goes to the framework, but onUpgrade is empty, so changing this number alters
		// no tables by itself.
		super(context, Config.DB_NAME, null, 33);

	}

	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * Runs one statement on the writable database; a failing statement is logged with its SQL and
	 * swallowed, so callers never see the exception.
	 */
	public void execute(String Statment) {

		SQLiteDatabase db = this.getWritableDatabase();

		try {

			db.execSQL(Statment);

		} catch (Exception e) {
			com.google.analytics.tracking.android.Log.e("DataBaseHelper - ExecuteQuery" + e);
			com.google.analytics.tracking.android.Log.e("SQL : " + Statment);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns a cursor positioned before the first row, or null if rawQuery throws.
	 */
	public Cursor query(String Statment) {

		Cursor cur = null;
		SQLiteDatabase db = this.getReadableDatabase();

		try {
			cur = db.rawQuery(Statment, null);
			cur.moveToPosition(-1);

		} catch (Exception e) {
			com.google.analytics.tracking.android.Log.e("DataBaseHelper - ExecuteCursor" + e);
		} finally {
			db.close();
		}

		return cur;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil; null stays null.
	 */
	public static String getDBStr(String str) {
		return str != null ? str.replaceAll("'", "''") : null;
	}

	/**
	 * Only level 0 has an action; any other level does nothing.
	 */
	public void upgrade(int level) {
		switch (level) {
		case 0:
			doUpdate0();
			break;
		}
	}

	/**
	 * Each statement goes through execute, which catches its own errors, so one failing insert
	 * does not stop the later ones; the outer catch only sees errors raised outside execute.
	 */
	private void doUpdate0() {

		try {
			execute("CREATE TABLE Period (PeriodID INTEGER PRIMARY KEY, In1 TEXT, In2 TEXT, InAmPm TEXT, Out1 TEXT, Out2 TEXT, OutAmPm TEXT, TotalHours TEXT, Rate TEXT, TotalPay TEXT, Comment TEXT)");

			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(1,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(2,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(3,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(4,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(5,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(6,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(7,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");

		}

		catch (Exception e) {
			com.google.analytics.tracking.android.Log.e(getClass() + " :: doUpdate0()" + e);
		}
	}

	public SQLiteDatabase getConnection() {
		return getWritableDatabase();
	}
}
