/*
 * Holds app-wide constants: a static initializer builds the external-storage home folder, its Log
 * folder and the log zip path from TAG, and the remaining strings name the preference file, the
 * database file and key strings such as PREF_VERSION.
 */
package com.lanvonia.dailyhours.utils;

import android.os.Environment;

public class Config {

	public static String TAG = "DAILYHOURS";

	public static String APP_HOME = "";

	public static final String PREF_FILE = (TAG + "_PREF");
	public static final String DB_NAME = (TAG + ".db");
	public static final String PREF_VERSION = "PREF_VERSION";

	public static String DIR_LOG = "";
	public static String LOG_ZIP = "";

	public static String DIALOG = "0";

	static {
		// Runs once when the class loads, so these paths are fixed by the external storage
		// directory at that moment.
		APP_HOME = Environment.getExternalStorageDirectory().getPath() + "/" + TAG;
		DIR_LOG = APP_HOME + "/Log";

		LOG_ZIP = DIR_LOG + "/" + TAG + "_log.zip";
	}

	public static String SELECTED_CURRENCY = "SELECTED_CURRENCY";
	public static String CURRENT_CURRENCY = "CURRENT_CURRENCY";
	public static String GRAND_TOTAL = "GRAND_TOTAL";
	public static String HOURLY_RATE = "HOURLY_RATE";
	public static String TOTAL_PAY = "TOTAL_PAY";
}
