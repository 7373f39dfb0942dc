/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here): the callbacks
 * an ad reports to the app. Every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
