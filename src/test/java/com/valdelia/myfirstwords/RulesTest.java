/*
 * Checks the rules behind the features one at a time: each item's sound, note icon and kind of
 * animation by position, the arrows at a group's ends, when the rate question and rate picture
 * appear and what their answers store, the promo code reset, ownership found at billing setup, the
 * volume floor and out-of-range group numbers. Most tests seed SharedPreferences before start() so
 * that the activity reads a chosen state, and several loop over start() to compare launches.
 */
package com.valdelia.myfirstwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.inapp.billing.util.BillingHelper;
import com.valdelia.myfirstwords.mg.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules that the features rest on. */
public class RulesTest extends AppTestBase {
	/**
	 * The store page that PromoDialog builds from its prefix and package name.
	 */
	static final String STORE_PAGE = "market://details?id=com.valdelia.myfirstwords.mg";

	/** The extra sound at each pager position, group by group; 0 where an item has none. */
	static final int[][] EXTRAS = {
			{0, R.raw._clock, 0, 0, 0, 0, 0, 0},
			new int[10],
			new int[9],
			{R.raw._cat, R.raw._cow, R.raw._dog, R.raw._elephant, 0, R.raw._parrot, R.raw._rabbit, R.raw._zebra, 0, 0},
			new int[8],
			{R.raw._airplane, R.raw._bicycle, R.raw._boat, R.raw._car, R.raw._digger, R.raw._truck, R.raw._firetruck}};

	@Test
	public void eachPictureHasItsWordAndByPositionItsExtraSoundNoteIconAndKindOfAnimation() {
		start();
		for (int group = 1; group <= 6; group++) {
			open(group);
			int[] extras = EXTRAS[group - 1];
			// The row lengths in EXTRAS are the item counts: 8, 10, 9, 10, 8 and 7.
			assertEquals(extras.length, MainActivity.currentItems.size());
			for (int position = 0; position < extras.length; position++) {
				// Jumps without smooth scrolling, and the record is cleared before the touch, so
				// each check sees only that touch.
				activity.viewPager.setCurrentItem(position, false);
				idle();
				SoundItem item = MainActivity.currentItems.get(position);
				assertNotEquals(item.name, 0, item.soundId);
				ViewGroup page = page(item.name);
				ImageView picture = (ImageView) page.findViewById(R.id.item_image);
				shadowOf(MainActivity.currentSoundPool).clearPlayed();
				touch(picture, MotionEvent.ACTION_UP);
				for (int extra : extras) {
					// Among the group's extras only the item's own may play, and zeros are
					// skipped; e.g. touching the cow at position 1 of group 4 must play _cow and
					// not _cat.
					if (extra != 0) assertEquals(item.name, extra == extras[position], played(MainActivity.currentSoundPool, extra));
				}
				boolean note = extras[position] != 0;
				assertEquals(item.name, note ? View.VISIBLE : View.INVISIBLE, page.findViewById(R.id.music_image).getVisibility());
				// Items with an extra take one of pairAnimations; the rest take one of the first
				// six randomAnimations.
				Animation[] kind = note ? activity.pairAnimations : Arrays.copyOf(activity.randomAnimations, 6);
				assertTrue(item.name, Arrays.asList(kind).contains(picture.getAnimation()));
			}
			// Returns to the menu and waits out the interstitial before the next group.
			tap(activity.backButton);
			later(100);
		}
	}

	@Test
	public void theArrowsHideAtTheEnds() {
		start();
		open(5);
		// Group 5 has 8 items, at positions 0 to 7: the right arrow hides only at 7, and the left
		// arrow only at 0.
		for (int position = 1; position < 8; position++) {
			tap(activity.rightArrow);
			assertEquals(position == 7 ? View.GONE : View.VISIBLE, activity.rightArrow.getVisibility());
			assertEquals(View.VISIBLE, activity.leftArrow.getVisibility());
		}
		for (int position = 6; position >= 0; position--) {
			tap(activity.leftArrow);
			assertEquals(position == 0 ? View.GONE : View.VISIBLE, activity.leftArrow.getVisibility());
			assertEquals(View.VISIBLE, activity.rightArrow.getVisibility());
		}
	}

	@Test
	public void theRateQuestionStoresEachAnswerAndComesOnlyAfterTwoStartsWithNoAnswer() {
		int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL};
		int[] stored = {1, 2, 0};
		// CHOICE_TYPE 1 keeps the rate picture from being built, and the saved promo code keeps
		// that choice from being cleared, so the back key brings the rate question.
		prefs("CHOICE").edit().putInt("CHOICE_TYPE", 1).commit();
		prefs("GAME").edit().putInt("CODE", PromoDialog.PROMO_CODE).commit();
		for (int i = 0; i < 3; i++) {
			// A stored count of 1 becomes 2 with this start; RATE_TYPE is reset because each
			// answer overwrites it.
			prefs("GAME").edit().putInt("PLAY_COUNT", 1).putInt("RATE_TYPE", 0).commit();
			start();
			backKey();
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
			idle();
			// Negative stores 1 and finishes; positive stores 2, stays and opens the store page;
			// neutral stores 0 and finishes.
			assertEquals(stored[i], prefs("GAME").getInt("RATE_TYPE", -1));
			assertEquals(stored[i] != 2, activity.isFinishing());
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(stored[i] == 2 ? STORE_PAGE : null, store == null ? null : store.getDataString());
		}
		for (int[] rateTypeAndPlays : new int[][] {{0, 0}, {1, 5}}) {
			// Neither a single play without an answer nor an earlier answer after five plays
			// brings the question, so back simply finishes.
			prefs("GAME").edit().putInt("RATE_TYPE", rateTypeAndPlays[0]).putInt("PLAY_COUNT", rateTypeAndPlays[1]).commit();
			start();
			backKey();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void theRatePicturesYesAndThePictureItselfStoreTheChoiceCloseAndOpenTheStore() {
		for (int id : new int[] {102, 103}) {
			// Reset each round, since every click stores 1.
			prefs("CHOICE").edit().putInt("CHOICE_TYPE", 0).commit();
			start();
			backKey();
			activity.backDialog.findViewById(id).performClick();
			assertEquals(1, prefs("CHOICE").getInt("CHOICE_TYPE", 0));
			assertTrue(activity.isFinishing());
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(STORE_PAGE, store.getDataString());
		}
	}

	@Test
	public void aNewPromoCodeClearsEarlierAnswersAndThreeRefusalsEndTheRatePicture() {
		// No CODE is stored, so it differs from PROMO_CODE, and start clears the earlier choice
		// and refusals before saving the code.
		prefs("CHOICE").edit().putInt("CHOICE_TYPE", 1).putInt("NO_COUNT", 5).commit();
		start();
		assertEquals(PromoDialog.PROMO_CODE, prefs("GAME").getInt("CODE", 0));
		assertEquals(0, prefs("CHOICE").getInt("CHOICE_TYPE", -1));
		assertEquals(0, prefs("CHOICE").getInt("NO_COUNT", -1));
		assertNotNull(activity.backDialog);
		// With the code now saved, no reset happens: 2 refusals are under MAX_NO_COUNT and the
		// dialog is built, while 3 are not.
		prefs("CHOICE").edit().putInt("NO_COUNT", 2).commit();
		start();
		assertNotNull(activity.backDialog);
		prefs("CHOICE").edit().putInt("NO_COUNT", 3).commit();
		start();
		assertNull(activity.backDialog);
	}

	@Test
	public void anOwnedNoAdFoundWhenBillingIsSetUpIsStoredAndHidesTheBuyRow() {
		// Owned before start, so the inventory queried at setup already holds no_ad.
		BillingHelper.setOwned("no_ad", true);
		start();
		assertEquals(1, prefs("GAME").getInt("BUY", 0));
		tap(activity.settingsButton);
		assertEquals(View.INVISIBLE, activity.adsRow.getVisibility());
	}

	@Test
	public void aVolumeOfHalfTheMaximumOrMoreIsLeftAlone() {
		// Integer half; e.g. a maximum of 15 gives 7, which start must not change.
		int half = audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
		audio().setStreamVolume(AudioManager.STREAM_MUSIC, half, 0);
		start();
		assertEquals(half, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aGroupNumberOutsideOneToSixLeavesTheCurrentGroupAsItWas() {
		start();
		// Group 4 is selected first, and the 0 and 7 calls must leave its items and sound pool
		// current.
		activity.selectGroup(4);
		activity.selectGroup(0);
		activity.selectGroup(7);
		assertSame(MainActivity.group4Items, MainActivity.currentItems);
		assertSame(MainActivity.group4SoundPool, MainActivity.currentSoundPool);
	}
}
