package android.support.v4.a;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the support library's activity base under its shrunk name; the work is done by
 * FragmentActivity of com.google.android:support-v4:r7.
 */
public class j extends FragmentActivity {
}
