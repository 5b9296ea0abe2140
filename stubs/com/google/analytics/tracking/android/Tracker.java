/*
 * Stand-in for Google Analytics v3's Tracker (no analytics SDK is served here). It keeps the
 * fields set on it and writes each hit to the device log instead of sending it over the network.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final Map<String, String> fields = new HashMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		android.util.Log.i("GAv3", "hit " + hit);
	}
}
