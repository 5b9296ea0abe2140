/*
 * Reads, rewrites and resets the rows of the Period table through DBHelper, mapping each row to a
 * PeriodBean. Each method opens its own DBHelper from the stored Context and logs, rather than
 * throws, any exception. Since update only changes rows that already exist, a PeriodID must have
 * been seeded (for example by clear) before edits to it persist.
 */
package com.lanvonia.dailyhours.model;

import android.content.Context;
import android.database.Cursor;

import com.lanvonia.dailyhours.utils.DBHelper;
import com.lanvonia.dailyhours.utils.Log;

import java.util.ArrayList;

public class PeriodBll {
	public Context context;

	public PeriodBll(Context context) {
		this.context = context;
	}
	
	
	/**
	 * Returns an empty list when the table has no rows or the query throws; rows come in whatever
	 * order SQLite yields, as no ORDER BY is given.
	 */
	public ArrayList<PeriodBean> selectHours() {
		ArrayList<PeriodBean> objList = new ArrayList<PeriodBean>();
		DBHelper db;
		Cursor c = null;
		String sql;
		try {
			sql = "SELECT * FROM Period ";

			db = new DBHelper(context);
			c = db.query(sql);
			Log.print(sql);
			if (c != null && c.getCount() > 0) {

				while (c.moveToNext()) {
					PeriodBean periodBeanObj = new PeriodBean();
				
					// Columns are read by index 0 to 10, so this relies on the table's column
					// order matching the order listed in clear's INSERT.
					periodBeanObj.PeriodID = c.getInt(0);
					periodBeanObj.In1 = c.getString(1);
					periodBeanObj.In2 = c.getString(2);
					periodBeanObj.InAmPm = c.getString(3);
					periodBeanObj.Out1 = c.getString(4);
					periodBeanObj.Out2 = c.getString(5);
					periodBeanObj.OutAmPm = c.getString(6);
					periodBeanObj.TotalHours = c.getString(7);
					periodBeanObj.Rate = c.getString(8);
					periodBeanObj.TotalPay = c.getString(9);
					periodBeanObj.Comment = c.getString(10);

					objList.add(periodBeanObj);
				}
			}
		} catch (Exception e) {
			Log.error(getClass() + " :: selectHours()", e);
			Log.print(getClass() + " :: selectHours()", " " + e);
		} finally {
			// Closing in finally releases the cursor even if mapping throws partway; the list then
			// keeps the rows added before the failure.
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return objList;
	}

	public void update(PeriodBean data) {
		DBHelper db;
		String sql;
		try {
			db = new DBHelper(context);
			
			// Text fields are quoted after escape, while PeriodID is numeric and goes in unquoted.
			// A null field is stored as the text null, because Java concatenation renders a null
			// String that way.
			sql="UPDATE Period SET In1 = '"+escape(data.In1)+"',In2='"+escape(data.In2)+"',InAmPm='"+escape(data.InAmPm)+"',Out1='"+escape(data.Out1)+"',Out2='"+escape(data.Out2)+"',OutAmPm='"+escape(data.OutAmPm)+"',TotalHours='"+escape(data.TotalHours)+"',Rate='"+escape(data.Rate)+"',TotalPay='"+escape(data.TotalPay)+"',Comment='"+escape(data.Comment)+"' WHERE PeriodID ="+data.PeriodID;
			db.execute(sql);

		} catch (Exception e) {

			Log.error(getClass() + " :: update()", e);
			Log.print(getClass() + " :: update()", " " + e);
		}
	}

	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void clear() {

		DBHelper db = new DBHelper(context);

		try {

			// A failing statement stops the rest and is only logged; no transaction is opened
			// here, so a failure after the DELETE leaves fewer than seven rows.
			db.execute("DELETE FROM Period");
			// Seeds IDs 1 to 7 with zero times, AM in, PM out and zero hours, rate and pay, giving
			// update a row to target for each ID.
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(1,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(2,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(3,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(4,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(5,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(6,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");
			db.execute("INSERT INTO Period(PeriodID,In1, In2, InAmPm, Out1, Out2, OutAmPm, TotalHours, Rate, TotalPay, Comment) VALUES(7,'00', '00', 'AM', '00', '00', 'PM', '00:00', '$0', '$0.00', '')");

		} catch (Exception e) {

			Log.error(getClass() + " :: clear()", e);
			Log.print(getClass() + " :: clear()", " " + e);

		}
	} 
	
	
}
