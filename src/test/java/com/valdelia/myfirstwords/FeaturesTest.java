/*
 * Checks each user-visible feature of MainActivity end to end. Every test calls start() and then
 * acts through taps, touches, swipes, the back key or lifecycle calls, asserting on views, played
 * sounds, stored preferences and the music player. Word sounds are checked before and after
 * later() to prove that they wait, and follow-up sounds are checked at fixed 600 ms steps. A
 * second start() in one test checks what stored settings and purchases do to the next launch.
 */
package com.valdelia.myfirstwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inapp.billing.util.BillingHelper;
import com.valdelia.myfirstwords.mg.R;

import java.util.Arrays;

import org.junit.Test;

/** One test a feature of the app, started as Android starts it. */
public class FeaturesTest extends AppTestBase {

	@Test
	public void startShowsTheMenuRaisesTheVolumeCountsThePlayAndStartsTheMusic() {
		// A low volume of 2 must be raised to max * 2 / 3 with integer division; e.g. a maximum of
		// 15 gives 10.
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		start();
		assertEquals("My First Words", activity.titleText.getText().toString());
		assertEquals(View.VISIBLE, activity.monthText.getVisibility());
		assertEquals(R.drawable.baby, icon(activity.babyImage));
		TextView[] labels = {activity.homeLabel, activity.foodLabel, activity.toysLabel, activity.animalsLabel,
				activity.natureLabel, activity.vehiclesLabel};
		String[] names = {"Home", "Food", "Toys", "Animals", "Nature", "Vehicles"};
		for (int i = 0; i < 6; i++) {
			assertEquals(names[i], labels[i].getText().toString());
			assertTrue(labels[i].isShown());
		}
		assertTrue(menuShows());
		assertTrue(activity.settingsButton.isShown());
		assertEquals(audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3,
				audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(1, prefs("GAME").getInt("PLAY_COUNT", 0));
		assertTrue(activity.backgroundMusic.isPlaying());
	}

	@Test
	public void touchingTheBabyPlaysTheLaugh() {
		start();
		// Only ACTION_DOWN is sent, so the laugh must play on the press itself.
		touch(activity.babyImage, MotionEvent.ACTION_DOWN);
		assertTrue(played(MainActivity.effectSoundPool, R.raw.laugh));
	}

	@Test
	public void pressingACategoryEnlargesItAndReleasingOpensItsPlayScreen() {
		start();
		touch(activity.foodButton, MotionEvent.ACTION_DOWN);
		// The button grows while held and shrinks back on release.
		assertEquals(activity.pressedWidth, activity.foodButton.getLayoutParams().width);
		touch(activity.foodButton, MotionEvent.ACTION_UP);
		idle();
		assertEquals(activity.releasedWidth, activity.foodButton.getLayoutParams().width);
		assertEquals(View.VISIBLE, activity.playLayout.getVisibility());
		assertEquals(View.GONE, activity.foodContainer.getVisibility());
		assertEquals("Food", activity.groupTitleText.getText().toString());
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertEquals(R.drawable.apple, shadowOf(picture("Apple").getBackground()).getCreatedFromResId());
		// The word does not play at once but after a 500 ms delay, which later(500) lets pass.
		assertFalse(played(MainActivity.group2SoundPool, R.raw.apple));
		later(500);
		assertTrue(played(MainActivity.group2SoundPool, R.raw.apple));
		assertFalse(activity.backgroundMusic.isPlaying());
		assertEquals(View.GONE, activity.leftArrow.getVisibility());
		assertEquals(View.VISIBLE, activity.rightArrow.getVisibility());
	}

	@Test
	public void swipingAndTheArrowsMoveOneItemPlayItsWordAndCancelTheSpoonsCutlery() {
		start();
		open(1);
		tap(activity.rightArrow);
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(played(MainActivity.group1SoundPool, R.raw.clock));
		assertEquals(View.VISIBLE, activity.leftArrow.getVisibility());
		long down = SystemClock.uptimeMillis();
		// Swipes leftward from x 280 in 50 px steps every 10 ms, through 230, 180, 130, 80 and 30,
		// then lifts at 30; the pager must move one page, from item 1 to 2.
		activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, 100, 0));
		for (int x = 230; x > 0; x -= 50) {
			later(10);
			activity.viewPager.dispatchTouchEvent(
					MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		activity.viewPager.dispatchTouchEvent(
				MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 30, 100, 0));
		idle();
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertTrue(played(MainActivity.group1SoundPool, R.raw.cup));
		tap(activity.leftArrow);
		assertEquals(1, activity.viewPager.getCurrentItem());
		// The left arrow returned to item 1, so four right taps reach item 5, the spoon.
		for (int i = 1; i < 5; i++) tap(activity.rightArrow);
		assertTrue(played(MainActivity.group1SoundPool, R.raw.spoon));
		// Moving on to item 6 before the spoon's follow-ups fire must cancel them: after 1200 ms
		// the frying pan has played but neither the fork nor the knife.
		tap(activity.rightArrow);
		later(1200);
		assertTrue(played(MainActivity.group1SoundPool, R.raw.frying_pan));
		assertFalse(played(MainActivity.group1SoundPool, R.raw.fork));
		assertFalse(played(MainActivity.group1SoundPool, R.raw.knife));
	}

	@Test
	public void thePlayButtonReplaysTheWordAndTheForkAndKnifeFollowTheSpoon() {
		start();
		open(1);
		// Five right taps from item 0 reach the spoon at item 5; waiting 1200 ms lets the first
		// follow-ups finish, and clearing the record leaves only what the play button causes.
		for (int i = 0; i < 5; i++) tap(activity.rightArrow);
		later(1200);
		shadowOf(MainActivity.group1SoundPool).clearPlayed();
		tap(activity.playButton);
		assertTrue(played(MainActivity.group1SoundPool, R.raw.spoon));
		// The follow-ups come 600 ms apart: the fork after the first step, the knife only after
		// the second.
		later(600);
		assertTrue(played(MainActivity.group1SoundPool, R.raw.fork));
		assertFalse(played(MainActivity.group1SoundPool, R.raw.knife));
		later(600);
		assertTrue(played(MainActivity.group1SoundPool, R.raw.knife));
	}

	@Test
	public void touchingAPictureAnimatesItAndPlaysItsExtraSoundUnlessAnimationsAreOff() {
		start();
		open(4);
		// The cat has an extra sound, so its page shows the note icon.
		assertEquals(View.VISIBLE, page("Cat").findViewById(R.id.music_image).getVisibility());
		touch(picture("Cat"), MotionEvent.ACTION_UP);
		assertTrue(played(MainActivity.group4SoundPool, R.raw._cat));
		assertTrue(Arrays.asList(activity.pairAnimations).contains(picture("Cat").getAnimation()));
		tap(activity.settingsOverlayButton);
		// Turns animations off through the settings dialog opened from the play screen.
		touch(activity.animationToggleImage, MotionEvent.ACTION_UP);
		// Removes the animation left by the first touch, so a null afterwards shows that the
		// second touch started none.
		picture("Cat").clearAnimation();
		touch(picture("Cat"), MotionEvent.ACTION_UP);
		assertNull(picture("Cat").getAnimation());
	}

	@Test
	public void theBackButtonsAndBackKeyStopTheSoundAndReturnToTheMenuThroughTheInterstitial() {
		start();
		// Three ways back: the play screen's back button, the baby back button and the system back
		// key, each run from the food screen after its word has played.
		Runnable[] ways = {() -> tap(activity.backButton), () -> tap(activity.babyBackButton), this::backKey};
		for (Runnable way : ways) {
			open(2);
			later(500);
			way.run();
			// The menu does not return at once; the interstitial shows and closes first, and 100
			// ms later the menu and the music are back.
			assertFalse(menuShows());
			later(100);
			assertTrue(menuShows());
			assertTrue(activity.backgroundMusic.isPlaying());
		}
	}

	@Test
	public void theSettingsTogglesFlipTheirIconsAreStoredTakeEffectAndSurviveARestart() {
		start();
		tap(activity.settingsButton);
		assertTrue(activity.settingsDialog.isShowing());
		assertEquals(View.VISIBLE, activity.adsRow.getVisibility());
		touch(activity.musicToggleImage, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.music_off, icon(activity.musicToggleImage));
		assertFalse(activity.backgroundMusic.isPlaying());
		touch(activity.soundToggleImage, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.sound_off, icon(activity.soundToggleImage));
		touch(activity.animationToggleImage, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.animation_off, icon(activity.animationToggleImage));
		// Each setting is stored as 1 when off, so the AND of the three is 1 only when all three
		// were written as 1.
		assertEquals(1, prefs("GAME").getInt("MUSIC", 0) & prefs("GAME").getInt("SOUND", 0)
				& prefs("GAME").getInt("ANIMATION", 0));
		touch(activity.okButton, MotionEvent.ACTION_UP);
		assertFalse(activity.settingsDialog.isShowing());
		open(1);
		later(500);
		// With sound off, no word plays after the 500 ms delay.
		assertFalse(played(MainActivity.group1SoundPool, R.raw.chair));
		tap(activity.settingsOverlayButton);
		assertTrue(activity.settingsDialog.isShowing());

		start();
		assertTrue(activity.musicMuted && activity.soundMuted && activity.animationsDisabled);
		assertFalse(activity.backgroundMusic.isPlaying());
		tap(activity.settingsButton);
		touch(activity.musicToggleImage, MotionEvent.ACTION_UP);
		assertEquals(0, prefs("GAME").getInt("MUSIC", 1));
		assertTrue(activity.backgroundMusic.isPlaying());
	}

	@Test
	public void buyingNoAdsStoresItHidesTheBuyRowAndTheNextStartHasNoAds() {
		start();
		tap(activity.settingsButton);
		// With nothing owned the purchase answers unpaid, so the row stays visible and nothing is
		// stored.
		touch(activity.buyImage, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, activity.adsRow.getVisibility());
		assertEquals(0, prefs("GAME").getInt("BUY", 0));
		BillingHelper.setOwned("no_ad", true);
		touch(activity.buyImage, MotionEvent.ACTION_UP);
		assertEquals(View.INVISIBLE, activity.adsRow.getVisibility());
		assertEquals(1, prefs("GAME").getInt("BUY", 0));

		// After the purchase, the next start builds no banner, no rate picture dialog and no
		// interstitial, and the back button reaches the menu with no later() needed.
		start();
		assertNull(activity.adView);
		assertNull(activity.backDialog);
		assertFalse(activity.showInterstitialIfReady());
		open(1);
		tap(activity.backButton);
		assertTrue(menuShows());
	}

	@Test
	public void whileAdsAreOnThePlayScreenHasTheBannerAndTheInterstitialIsLoadedAgainAfterShowing() {
		start();
		open(3);
		assertNotNull(activity.adView);
		assertTrue(activity.adView.getParent() == activity.playLayout);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams())
				.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// A second true shows that the interstitial was loaded again after the first one was
		// shown.
		assertTrue(activity.showInterstitialIfReady());
		assertTrue(activity.showInterstitialIfReady());
	}

	@Test
	public void theBackKeyOnTheMenuTogglesTheRatePictureDialogWhoseNoCountsARefusalAndCloses() {
		start();
		// The back key on the menu opens the rate picture dialog, and a second press closes it.
		backKey();
		assertTrue(activity.backDialog.isShowing());
		backKey();
		assertFalse(activity.backDialog.isShowing());
		backKey();
		// Clicking the dialog's view 101 must store one refusal and finish the activity without
		// starting another.
		activity.backDialog.findViewById(101).performClick();
		assertEquals(1, prefs("CHOICE").getInt("NO_COUNT", 0));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theLifecycleMovesTheMusicBillingTakesResultsFirstAndIsDisposed() {
		start();
		controller.pause();
		assertFalse(activity.backgroundMusic.isPlaying());
		controller.resume();
		assertTrue(activity.backgroundMusic.isPlaying());
		controller.pause().stop();
		assertFalse(activity.backgroundMusic.isPlaying());
		controller.restart();
		assertTrue(activity.backgroundMusic.isPlaying());
		final int[] handed = {0};
		// Records the request code handed to the billing manager, then passes it on.
		BillingManager billing = new BillingManager(activity) {
			@Override
			public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
				handed[0] = requestCode;
				return super.handleActivityResult(requestCode, resultCode, data);
			}
		};
		billing.setUp();
		activity.billingHelper = billing;
		// onActivityResult must hand the result to the billing manager installed in billingHelper.
		activity.onActivityResult(10001, Activity.RESULT_OK, null);
		assertEquals(10001, handed[0]);
		// Destroying the activity must leave the billing manager with no billingClient.
		controller.pause().stop().destroy();
		assertNull(billing.billingClient);
	}
}
