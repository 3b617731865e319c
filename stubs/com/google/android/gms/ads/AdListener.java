package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: the interstitial was closed or opened. No ad service is
 * reached.
 */
public class AdListener {

	public void onAdClosed() {
	}

	public void onAdOpened() {
	}
}
