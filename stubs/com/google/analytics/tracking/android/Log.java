/*
 * Stand-in for Google Analytics v3's Log: writes errors to the device log.
 */
package com.google.analytics.tracking.android;

public class Log {

	public static void e(String message) {
		android.util.Log.e("GAv3", message);
	}
}
