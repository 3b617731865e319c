package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (shrunk names): a() the interstitial was closed, b() it was
 * opened. No ad service is reached.
 */
public class AdListener {

	public void a() {
	}

	public void b() {
	}
}
