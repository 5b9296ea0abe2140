/*
 * Stand-in for Google Mobile Ads' AdListener. Since no ad loads here, it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
