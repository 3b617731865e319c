package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner sizes (shrunk names): g is the smart banner size that the app
 * sets.
 */
public class AdSize {
	public static final AdSize g = new AdSize();
}
