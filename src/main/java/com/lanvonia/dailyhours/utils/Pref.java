package com.lanvonia.dailyhours.utils;

import android.content.Context;

/**
 * Keeps the app's settings as strings in its private SharedPreferences file Config.PREF_FILE.
 */
public class Pref {

	public static String getValue(Context context, String key, String defaultValue) {
		return context.getSharedPreferences(Config.PREF_FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void setValue(Context context, String key, String value) {
		context.getSharedPreferences(Config.PREF_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
