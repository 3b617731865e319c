package android.support.v4.g;

import android.content.Context;

/**
 * Stand-in for the support library's pager class that the app creates, under its shrunk name.
 */
public class q extends v {

	public q(Context context) {
		super(context);
	}
}
