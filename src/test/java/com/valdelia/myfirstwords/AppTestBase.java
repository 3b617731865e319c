/*
 * Starts MainActivity through Robolectric and gives the tests gestures, key presses and looper
 * control over the one activity it holds. start() builds the activity through its whole lifecycle
 * and drains the main looper, and every helper then acts on the controller and activity fields
 * that start() set. idle() runs only tasks already due, while later() moves the looper clock so
 * that delayed posts fire; tests use the pair to check what happens at once and what happens after
 * a wait.
 */
package com.valdelia.myfirstwords;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.inapp.billing.util.BillingHelper;
import com.valdelia.myfirstwords.mg.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts MainActivity as Android does and drives it as a user or the system would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Kept after start() so tests can pause, resume, stop, restart or destroy the same activity.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void registerMusic() {
		// Registers the music resource with a 60000 ms length and no preparation delay, as
		// ShadowMediaPlayer needs such info for a data source before a player can use it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.valdelia.myfirstwords.mg/"
				+ R.raw._cheekymonkey), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void ownNothing() {
		// The owned SKUs sit in a static set, so without this an ownership that one test sets
		// would carry into the next.
		BillingHelper.setOwned("no_ad", false);
	}

	MainActivity start() {
		// A later start() replaces both fields with a new activity while SharedPreferences stay,
		// which is how tests check what survives a restart.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void later(long millis) {
		// Fires the posts due within millis; e.g. later(500) lets a word queued for 500 ms play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
		idle();
	}

	void backKey() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Taps a category button: 1 home, 2 food, 3 toys, 4 animals, 5 nature, 6 vehicles. */
	void open(int group) {
		// The index is group - 1, so 0 or 7 throws ArrayIndexOutOfBoundsException.
		tap(new View[] {activity.homeButton, activity.foodButton, activity.toysButton, activity.animalsButton,
				activity.natureButton, activity.vehiclesButton}[group - 1]);
	}

	/** The pager's page that shows the named item, or null. */
	ViewGroup page(String name) {
		// Only pages the pager holds as children are searched, and picture() throws
		// NullPointerException when this finds none.
		for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
			ViewGroup page = (ViewGroup) activity.viewPager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.item_text)).getText().toString().equals(name)) return page;
		}
		return null;
	}

	ImageView picture(String name) {
		return (ImageView) page(name).findViewById(R.id.item_image);
	}

	static boolean played(SoundPool pool, int resId) {
		return shadowOf(pool).wasResourcePlayed(resId);
	}

	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	boolean menuShows() {
		return activity.currentScreen == 0 && activity.homeContainer.getVisibility() == View.VISIBLE
				&& activity.playLayout.getVisibility() == View.GONE;
	}
}
