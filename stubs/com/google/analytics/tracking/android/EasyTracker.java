/*
 * Stand-in for Google Analytics v3's EasyTracker: one Tracker for the app, whose hits go to the
 * device log (see Tracker). activityStart and activityStop only log the activity.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {

	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		android.util.Log.i("GAv3", "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		android.util.Log.i("GAv3", "activityStop " + activity.getClass().getSimpleName());
	}
}
