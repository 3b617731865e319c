package com.google.utils;

import android.app.Activity;

/**
 * Stand-in for an ad SDK's lifecycle hooks; they do nothing, as no ad service is reached.
 */
public class XmApi {

	public static void onCreate(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
