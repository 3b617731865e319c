package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner sizes: the smart banner size that the app sets.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
