package com.lanvonia.dailyhours.utils;

import com.lanvonia.dailyhours.BuildConfig;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * print writes to the device log in debug builds only. error always writes to the device log and
 * adds a row to the day's HTML log file that Storage.verifyLogFile makes.
 */
public class Log {

	public static void print(String message) {
		if (BuildConfig.DEBUG)
			android.util.Log.d(Config.TAG, message);
	}

	public static void print(String title, String message) {
		if (BuildConfig.DEBUG)
			android.util.Log.d(Config.TAG, title + message);
	}

	public static void print(Exception e) {
		if (BuildConfig.DEBUG)
			android.util.Log.d(Config.TAG, "" + e, e);
	}

	/**
	 * A failure while writing the log file goes to the device log only; it is not thrown.
	 */
	public static void error(String title, Exception e) {
		android.util.Log.e(Config.TAG, title, e);
		try {
			FileOutputStream fos = new FileOutputStream(Storage.verifyLogFile(), true);
			String row = "<TR><TD>" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "</TD><TD>"
					+ title + "</TD><TD>" + e + "</TD></TR>";
			fos.write(row.getBytes());
			fos.close();
		} catch (Exception ex) {
			android.util.Log.e(Config.TAG, "Log :: error()", ex);
		}
	}
}
