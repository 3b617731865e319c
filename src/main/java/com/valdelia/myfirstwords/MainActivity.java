/*
 * Runs a picture-and-word activity: a menu of six category buttons arranged around a central
 * image, and a paging play screen where each page shows one item's picture and name, plays its
 * sound when the page is selected, and animates and may play an extra sound when tapped. Touching
 * a menu button calls selectGroup, which points the shared static currentItems and
 * currentSoundPool at that group; showPlayScreen then hides the menu views and builds a fresh
 * pager adapter over those items. Sound, music and animation settings and the purchase flag live
 * in the "GAME" SharedPreferences store, and rating answers live in "GAME" and "CHOICE".
 * currentScreen (0 for the menu, 1 for play) decides how back presses, music and lifecycle
 * callbacks behave. onCreate must build the menu, the play layer and the settings dialog before
 * loadSoundsAndAnimations, because that method attaches touch listeners to the views they create.
 */
package com.valdelia.myfirstwords;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.valdelia.myfirstwords.mg.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.utils.XmApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Single activity that holds both the menu and the play screen inside one RelativeLayout
 * (R.id.main) and switches between them by visibility rather than by starting other activities.
 */
public class MainActivity extends FragmentActivity {
	ImageView homeButton;
	ImageView foodButton;
	ImageView toysButton;
	ImageView animalsButton;
	ImageView natureButton;
	ImageView vehiclesButton;
	/**
	 * Main-thread handler for the delayed first-item sound, the spoon's fork and knife follow-ups,
	 * and the return to the menu after an interstitial opens; onPageSelected removes the fork and
	 * knife callbacks from it.
	 */
	Handler handler = new Handler();
	/**
	 * Delay in milliseconds between showPlayScreen and the first item's sound, posted through
	 * playFirstItemRunnable.
	 */
	int startDelayMillis = 500;
	ImageView babyImage;
	ImageView aboveBabyImage;
	ImageView belowBabyImage;
	LinearLayout homeContainer;
	LinearLayout foodContainer;
	LinearLayout toysContainer;
	LinearLayout animalsContainer;
	LinearLayout natureContainer;
	LinearLayout vehiclesContainer;
	TextView titleText;
	TextView monthText;
	TextView homeLabel;
	TextView foodLabel;
	TextView toysLabel;
	TextView animalsLabel;
	TextView natureLabel;
	TextView vehiclesLabel;
	int screenHeight;
	int screenWidth;
	DisplayMetrics displayMetrics;
	/**
	 * 0 while the menu shows and 1 while the play screen shows; set by showMenuScreen and
	 * showPlayScreen and read by onBackPressed, toggleMusic, onStart and onResume.
	 */
	int currentScreen = 0;
	Typeface wdTypeface;
	Typeface schoolbellTypeface;
	ViewGroup playLayout;
	ImageView backButton;
	ImageView babyBackButton;
	ImageView settingsOverlayButton;
	RelativeLayout overlayLayout;
	ImageView leftArrow;
	ImageView rightArrow;
	ImageView playButton;
	View separatorView;
	ViewPager viewPager;
	PagerAdapter itemAdapter;
	/**
	 * Group number from 1 to 6 in menu-button order; showPlayScreen reads groupTitles[currentGroup
	 * - 1], so group 1 uses element 0.
	 */
	int currentGroup = 1;
	TextView groupTitleText;
	AdView adView;
	/**
	 * Loaded in onCreate, where a stored value above 0 sets the flag, and flipped by the toggle
	 * methods, which store 1 for off and 0 for on.
	 */
	boolean soundMuted = false;
	boolean musicMuted = false;
	boolean animationsDisabled = false;
	/**
	 * Play count at which a back press on the menu offers the exit dialog when no rate answer is
	 * stored; onCreate increments the count, so the first launch stores 1 and the dialog can first
	 * appear on the second launch.
	 */
	int rateThreshold = 2;
	ImageView animationToggleImage;
	ImageView buyImage;
	Button okButton;
	Spinner languageSpinner;
	LinearLayout musicRow;
	LinearLayout soundRow;
	LinearLayout animationRow;
	LinearLayout adsRow;
	/**
	 * Titles from R.array.group_array, loaded in loadSoundsAndAnimations; being static, they
	 * outlive a single activity instance.
	 */
	public static String[] groupTitles;
	
	
	/**
	 * Items of the selected group; selectGroup points it at one of the six lists below, and the
	 * pager adapter and all item-sound code read it, so selectGroup has to run before
	 * showPlayScreen.
	 */
	public static ArrayList<SoundItem> currentItems;
	public static ArrayList<SoundItem> group1Items; // home
	public static ArrayList<SoundItem> group2Items; // food
	public static ArrayList<SoundItem> group3Items; // toys
	public static ArrayList<SoundItem> group4Items; // animals
	public static ArrayList<SoundItem> group5Items; // nature
	public static ArrayList<SoundItem> group6Items; // vehicles
	/**
	 * Pool of the selected group, swapped in together with currentItems by selectGroup; item
	 * sounds, the fork and knife follow-ups and the per-item extra sounds all play through it.
	 */
	public static SoundPool currentSoundPool;
	public static SoundPool group1SoundPool;
	public static SoundPool group2SoundPool;
	public static SoundPool group3SoundPool;
	public static SoundPool group4SoundPool;
	public static SoundPool group5SoundPool;
	public static SoundPool group6SoundPool;
	/**
	 * Separate pool for the laugh played when the central image is touched, so that sound does not
	 * use a group pool.
	 */
	public static SoundPool effectSoundPool;
	BillingManager billingHelper; // In-App Billing
	/**
	 * Stream id of the last sound started, whichever pool it came from; group changes, the back
	 * key and both back icons stop it.
	 */
	int currentStreamId;
	int laughSoundId;
	
	/**
	 * adsRemoved is set from the stored purchase flag in onCreate; when true, no interstitial or
	 * banner is created. Either flag hides the ads row in the settings dialog.
	 */
	public Boolean adsRemoved = false;
	public Boolean adsHidden = false;
	MediaPlayer backgroundMusic;
	private InterstitialAd interstitialAd;	
	final String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Read by returnToMenuRunnable, which restores the menu only while this is 0; the back paths
	 * set it to 0 before trying an interstitial.
	 */
	int pendingMenuReturn = 0;
	int knifeSoundId;
	int forkSoundId;
	
	/**
	 * Side length in pixels of the square back dialog, set by buildBackDialog and applied in
	 * onBackPressed once the dialog is showing.
	 */
	int backDialogSize;
	Dialog backDialog;
	Dialog settingsDialog;
	int settingsDialogWidth;
	int settingsDialogHeight;
	int dialogTextSize;
	SharedPreferences preferences;
	
	TextView musicLabel;
	TextView soundLabel;
	TextView adsLabel;
	TextView animationLabel;
	TextView languageLabel;
	
	ImageView settingsButton;
	ImageView musicToggleImage;
	ImageView soundToggleImage;
	
	/**
	 * Menu button side in pixels while pressed and after release; onCreate sets both from the
	 * screen width, and releasedWidth also sizes the buttons when they are first laid out.
	 */
	int pressedWidth;
	int releasedWidth;
	
	public Animation shakeAnimation;
	public Animation scaleAnimation;
	public Animation clockwiseAnimation;
	public Animation dropAnimation;
	public Animation dropBounceAnimation;
	public Animation bounceAnimation;
	public Animation shake2Animation;
	public Animation clockwise2Animation;
	
	/**
	 * Animation sets chosen on tap: pairAnimations when the item's music icon is visible,
	 * randomAnimations otherwise.
	 */
	public Animation[] randomAnimations;
	public Animation[] pairAnimations;
	
	/**
	 * Ids returned by SoundPool.load for the extra sounds; each id belongs to the pool that loaded
	 * it, and playSoundForButton plays them through currentSoundPool only when currentGroup is the
	 * group whose pool loaded them.
	 */
	int catSoundId;
	int cowSoundId;
	int dogSoundId;
	int elephantSoundId;
	int parrotSoundId;
	int rabbitSoundId;
	int zebraSoundId;
	
	int airplaneSoundId;
	int bicycleSoundId;
	int boatSoundId;
	int carSoundId;
	int diggerSoundId;
	int truckSoundId;
	int firetruckSoundId;
	
	int clockSoundId;
	
	/**
	 * Pages the current group's items: one page per entry of currentItems, each inflated on demand
	 * and removed again when the pager drops it.
	 */
	private class ItemPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Read on every call, so an adapter created after selectGroup pages through the newly
			// selected list.
			return MainActivity.currentItems.size();
		}
		
		@SuppressLint("InflateParams")
		@Override
        public Object instantiateItem(View container, int position) {
			// Inflated without a parent and attached below with addView; the ViewPager gives the
			// page its size.
			ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.item_layout, null);
			SoundItem item = currentItems.get(position);
			final ImageView musicImage = layout.findViewById(R.id.music_image);
			// Shows the music icon only for items that have an extra sound; that visibility also
			// decides which animation set is used on tap.
			updateItemImageVisibility(item, musicImage);			
			TextView itemNameText = layout.findViewById(R.id.item_text);
			itemNameText.setTypeface(schoolbellTypeface);
			itemNameText.setText(item.name);
			final ImageView itemImage = layout.findViewById(R.id.item_image);
			itemImage.setBackgroundResource(item.imageId);
			ViewGroup.LayoutParams params = itemImage.getLayoutParams();
			// The picture is a square whose side is 13/18 of the screen width; for 1080 px that is
			// 1080 * 13 / 18 = 780 px.
			params.height = screenWidth * 13 / 18;
			params.width = params.height;
			itemImage.setLayoutParams(params);
			// Needed for the UP branch below: the listener returns false, so the view's own touch
			// handling must claim the gesture on DOWN, and a long-clickable view does that;
			// without it the UP event would not reach this listener.
			itemImage.setLongClickable(true);
			itemImage.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
					} else if (event.getAction()==MotionEvent.ACTION_UP) {
						// On finger lift the picture animates and, for the items
						// playSoundForButton knows, the extra sound plays; position is the page's
						// index in currentItems.
						playRandomAnimation(musicImage, itemImage);
						playSoundForButton(position);
					}
					// Leaving the event unconsumed keeps the view's own long-click handling
					// active.
					return false;
				}
			});
			((ViewPager) container).addView(layout, 0);			
			return layout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
	        return view == object;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {        			
	        ((ViewPager) container).removeView((ViewGroup) object);
		}
	}
	
	/**
	 * Hides every menu view and shows playLayout; the caller must already have run selectGroup so
	 * that currentItems and currentSoundPool hold the chosen group.
	 */
	public void showPlayScreen() {
		currentScreen = 1;
		titleText.setVisibility(View.GONE);
		monthText.setVisibility(View.GONE);
		babyImage.setVisibility(View.GONE);
		aboveBabyImage.setVisibility(View.GONE);
		belowBabyImage.setVisibility(View.GONE);
		homeContainer.setVisibility(View.GONE);
		foodContainer.setVisibility(View.GONE);
		toysContainer.setVisibility(View.GONE);
		animalsContainer.setVisibility(View.GONE);
		natureContainer.setVisibility(View.GONE);
		vehiclesContainer.setVisibility(View.GONE);
		
		if (overlayLayout != null) {
		  overlayLayout.setVisibility(View.GONE);
		}
		
		playLayout.setVisibility(View.VISIBLE);
		
		// The first item's sound plays startDelayMillis later through the handler rather than at
		// once.
		handler.postDelayed(playFirstItemRunnable, startDelayMillis);
		
		// A new adapter is created on each visit so the pager rebuilds its pages from the newly
		// selected currentItems; page 0 is selected, which is why only the right arrow is shown.
		itemAdapter = new ItemPagerAdapter();
		viewPager.setAdapter(itemAdapter);
		viewPager.setCurrentItem(0, true);
		leftArrow.setVisibility(View.GONE);
		rightArrow.setVisibility(View.VISIBLE);
		
		// Music stays paused on the play screen; showMenuScreen restarts it through resumeMusic.
		pauseMusic();
		
		groupTitleText.setText(groupTitles[currentGroup - 1]);
	}
	
	/**
	 * Sizes the window and shows the dialog, then syncs the toggle icons and the ads row with the
	 * current flags, because the flags can differ from the icons set when the dialog was built.
	 */
	public void showSettingsDialog() {
		settingsDialog.getWindow().setLayout(settingsDialogWidth, settingsDialogHeight);
		settingsDialog.show();
		
		if (adsRemoved || adsHidden) {
		 adsRow.setVisibility(View.INVISIBLE);
		} else {
		 adsRow.setVisibility(View.VISIBLE);
		}
		
		if (soundMuted) {
			soundToggleImage.setImageResource(R.drawable.sound_off);
		} else {
			soundToggleImage.setImageResource(R.drawable.sound_on);
		}
		
		if (musicMuted) {
			musicToggleImage.setImageResource(R.drawable.music_off);
		} else {
			musicToggleImage.setImageResource(R.drawable.music_on);
		}

		if (animationsDisabled) {
			animationToggleImage.setImageResource(R.drawable.animation_off);
		} else {
			animationToggleImage.setImageResource(R.drawable.animation_on);
		}		
	}
	
	/**
	 * Builds the settings dialog once, in code; every size derives from the screen width. For 1080
	 * px: layoutSide 864, layoutHeight 1296, rowWidth 288, textSize 54, iconSize 108, iconMargin
	 * 129, sideMargin 86, an OK button of 576 by 115 with 76 px text, and a dialog window of 864
	 * by 972.
	 */
	public void buildSettingsDialog() {
		int layoutSide = screenWidth * 4 / 5;
		int layoutHeight = 3 * layoutSide / 2;
		int rowWidth = layoutSide / 3;
		int textSize = layoutHeight / 24;
		int iconSize = layoutHeight / 12;
		int iconMargin = layoutHeight / 10;
		int sideMargin = layoutSide / 10;
		int okButtonWidth = 2 * layoutSide / 3;
		int okButtonHeight = okButtonWidth / 5;
		int okTextSize = 2 * okButtonHeight / 3;
		
		settingsDialogWidth = layoutSide;
		settingsDialogHeight = layoutHeight * 3 / 4;
		// Kept for LanguageAdapter, which sizes its rows with it.
		dialogTextSize = textSize;
		
		settingsDialog = new Dialog(this);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout settingsLayout = new RelativeLayout(this);
		settingsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));
		
		musicLabel = new TextView(this);
		// Ids 301 to 315 let the RelativeLayout rules below refer to these views; they must stay
		// distinct within the dialog.
		musicLabel.setId(301);
		musicLabel.setText(R.string.music);
		musicLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		musicLabel.setTextColor(getResources().getColor(R.color.green));
		musicLabel.setTypeface(schoolbellTypeface);

		soundLabel = new TextView(this);
		soundLabel.setId(302);
		soundLabel.setText(R.string.sound);
		soundLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		soundLabel.setTextColor(getResources().getColor(R.color.green));
		soundLabel.setTypeface(schoolbellTypeface);

		animationLabel = new TextView(this);
		animationLabel.setId(303);
		animationLabel.setText(R.string.animation);
		animationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		animationLabel.setTextColor(getResources().getColor(R.color.green));
		animationLabel.setTypeface(schoolbellTypeface);
		
		adsLabel = new TextView(this);
		adsLabel.setId(304);
		adsLabel.setText(R.string.ads);
		adsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		adsLabel.setTextColor(getResources().getColor(R.color.green));
		adsLabel.setTypeface(schoolbellTypeface);
		
		musicToggleImage = new ImageView(this);
		musicToggleImage.setId(305);
		musicToggleImage.setImageResource(R.drawable.music_on);

		soundToggleImage = new ImageView(this);
		soundToggleImage.setId(306);
		soundToggleImage.setImageResource(R.drawable.sound_on);

		animationToggleImage = new ImageView(this);
		animationToggleImage.setId(307);
		animationToggleImage.setImageResource(R.drawable.animation_on);

		buyImage = new ImageView(this);
		buyImage.setId(308);
		buyImage.setImageResource(R.drawable.buy);
		
		// Each row stacks its toggle icon above its label, centred in a column rowWidth wide.
		musicRow = new LinearLayout(this);
		musicRow.setId(309);
		musicRow.setGravity(Gravity.CENTER);
		musicRow.setOrientation(LinearLayout.VERTICAL);
		
		soundRow = new LinearLayout(this);
		soundRow.setId(310);
		soundRow.setGravity(Gravity.CENTER);
		soundRow.setOrientation(LinearLayout.VERTICAL);
		
		animationRow = new LinearLayout(this);
		animationRow.setId(311);
		animationRow.setGravity(Gravity.CENTER);
		animationRow.setOrientation(LinearLayout.VERTICAL);
		
		adsRow = new LinearLayout(this);
		adsRow.setId(312);
		adsRow.setGravity(Gravity.CENTER);
		adsRow.setOrientation(LinearLayout.VERTICAL);
		
		languageLabel = new TextView(this);
		languageLabel.setId(313);
		languageLabel.setText(R.string.language);
		languageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		languageLabel.setTextColor(getResources().getColor(R.color.brown));
		
		languageSpinner = new Spinner(this, Spinner.MODE_DROPDOWN);
		languageSpinner.setId(314);
		languageSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_button));
    	// LanguageAdapter is created after settingsDialogWidth is set at the top of this method,
    	// because its padding field reads that width at construction.
    	String[] languages = getResources().getStringArray(R.array.languages_array);
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(languages));
		LanguageAdapter spinnerArrayAdapter = new LanguageAdapter(this, list);
		languageSpinner.setAdapter(spinnerArrayAdapter);
		
		okButton = new Button(this);
		okButton.setId(315);
		okButton.setText(R.string.ok);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, okTextSize);
		okButton.setTypeface(schoolbellTypeface);
		okButton.setTextColor(getResources().getColor(R.color.white));
		okButton.setPadding(0,0,0,0);
		okButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
		
		LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(settingsDialogWidth, settingsDialogHeight);
		LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
		LayoutParams iconParams2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
		LayoutParams iconParams3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
		LayoutParams iconParams4 = new RelativeLayout.LayoutParams(iconSize, iconSize);
		LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams labelParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams labelParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams labelParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams rowParams = new RelativeLayout.LayoutParams(rowWidth, LayoutParams.WRAP_CONTENT);
		LayoutParams rowParams2 = new RelativeLayout.LayoutParams(rowWidth, LayoutParams.WRAP_CONTENT);
		LayoutParams rowParams3 = new RelativeLayout.LayoutParams(rowWidth, LayoutParams.WRAP_CONTENT);
		LayoutParams rowParams4 = new RelativeLayout.LayoutParams(rowWidth, LayoutParams.WRAP_CONTENT);
		LayoutParams languageLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams languageSpinnerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams okButtonParams = new RelativeLayout.LayoutParams(okButtonWidth, okButtonHeight);

		// The four rows form a two-by-two grid: music at top left, sound at top right, animation
		// below music and ads below sound. Each row sits iconMargin below the one above and
		// sideMargin in from its edge.
		rowParams.setMargins(sideMargin, iconMargin, 0, 0);
		rowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		rowParams2.setMargins(0, iconMargin, sideMargin, 0);
		rowParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		rowParams3.setMargins(sideMargin, iconMargin, 0, 0);
		rowParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rowParams3.addRule(RelativeLayout.BELOW, musicRow.getId());
		
		rowParams4.setMargins(0, iconMargin, sideMargin, 0);
		rowParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rowParams4.addRule(RelativeLayout.BELOW, soundRow.getId());

		languageLabelParams.setMargins(sideMargin, iconMargin, 0, 0);
		languageLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		languageLabelParams.addRule(RelativeLayout.BELOW, animationRow.getId());

		languageSpinnerParams.setMargins(0, iconMargin, sideMargin, 0);
		languageSpinnerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		languageSpinnerParams.addRule(RelativeLayout.BELOW, adsRow.getId());
		
		// The OK button is centred horizontally, iconMargin below the animation row.
		okButtonParams.setMargins(0, iconMargin, 0, 0);
		okButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		okButtonParams.addRule(RelativeLayout.BELOW, animationRow.getId());

		settingsLayout.setLayoutParams(rLayoutParams);
		musicLabel.setLayoutParams(labelParams);
		soundLabel.setLayoutParams(labelParams2);
		animationLabel.setLayoutParams(labelParams3);
		adsLabel.setLayoutParams(labelParams4);
		musicToggleImage.setLayoutParams(iconParams);
		soundToggleImage.setLayoutParams(iconParams2);
		animationToggleImage.setLayoutParams(iconParams3);
		buyImage.setLayoutParams(iconParams4);
		languageLabel.setLayoutParams(languageLabelParams);
		languageSpinner.setLayoutParams(languageSpinnerParams);
		okButton.setLayoutParams(okButtonParams);
		musicRow.setLayoutParams(rowParams);
		soundRow.setLayoutParams(rowParams2);
		animationRow.setLayoutParams(rowParams3);
		adsRow.setLayoutParams(rowParams4);
		
		musicRow.addView(musicToggleImage);
		musicRow.addView(musicLabel);
		
		soundRow.addView(soundToggleImage);
		soundRow.addView(soundLabel);
		
		adsRow.addView(buyImage);
		adsRow.addView(adsLabel);
		
		animationRow.addView(animationToggleImage);
		animationRow.addView(animationLabel);
		
		settingsLayout.addView(musicRow);
		settingsLayout.addView(soundRow);
		settingsLayout.addView(animationRow);
		settingsLayout.addView(adsRow);
		settingsLayout.addView(okButton);

		// The transparent window background lets the white_button drawable on settingsLayout set
		// the visible shape.
		settingsDialog.setContentView(settingsLayout);
		settingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	/**
	 * Rating prompt shown on exit. Each button stores a RATE_TYPE, and only Later (0) lets
	 * onBackPressed offer the prompt again; No (1) and Later also close the activity.
	 */
	public void showExitDialog() {
    	AlertDialog.Builder adb = new AlertDialog.Builder(this);
    	adb.setTitle(R.string.app_quit_title)
    	   .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
    	       public void onClick(DialogInterface dialog, int which) {
    	    	    saveRateType(1);
    	    	    finish();
    	       }
    	   })
    	   .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
    	       public void onClick(DialogInterface dialog, int which) {
    	    	    saveRateType(2);
    	     	    Intent intent = new Intent();
    	     	    intent.setAction(Intent.ACTION_VIEW);
    	     	    // Opens the store page built from PromoDialog's URL prefix and package name;
    	     	    // the activity is not finished on this path.
    	     	    intent.setData(Uri.parse(PromoDialog.marketUrlPrefix + PromoDialog.packageName));
    	     	    startActivity(intent);
    	       }
    	   })
    	   .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
    	       public void onClick(DialogInterface dialog, int which) {
    	    	    saveRateType(0);
    	    	    finish();
    	       }
    	   });
		AlertDialog ratingDialog = adb.create();
		// The dialog is created and shown on each call; no instance is kept.
		ratingDialog.show();
    }
	
	/**
	 * "GAME" preferences, private mode. Every getter re-fetches the same store; the
	 * preferences field just caches the last one.
	 */
	public int getRateType() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		return preferences.getInt("RATE_TYPE", 0);
	}

	public int getPlayCount() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		return preferences.getInt("PLAY_COUNT", 0);
	}
	
	/**
	 * Reads the old value through getPlayCount, so a missing key counts as 0 and the first call
	 * stores 1; commit writes to disk before it returns.
	 */
	public void incrementPlayCount() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("PLAY_COUNT", getPlayCount() + 1);
		ed.commit();
	}
	
	/**
	 * Builds a square dialog from PromoDialog's bitmaps: a wide picture on top and No and Yes
	 * images beneath it, left and right. For a 1080 px width: pic_size 150, a 900 px square
	 * dialog, a 900 by 750 picture, and buttons of 450 by 150.
	 */
	public void buildBackDialog() {
		int pic_size = screenWidth * 5 / 36;
		int layout_size = pic_size * 6;
		int layout_size_small = pic_size * 5;
		int button_size = layout_size / 2;
		
		backDialogSize = layout_size;
		
		backDialog = new Dialog(this);
		backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout backDialogLayout = new RelativeLayout(this);
		
		ImageView noButton = new ImageView(this);
		noButton.setId(101);
		noButton.setPadding(0,0,0,0);
		noButton.setImageBitmap(PromoDialog.noButtonImage);
		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts the refusal in the CHOICE store, then closes the activity.
				incrementNoCount();
				finish();
			}
		});
		
		ImageView yesButton = new ImageView(this);
		yesButton.setId(102);
		yesButton.setPadding(0,0,0,0);
		yesButton.setImageBitmap(PromoDialog.yesButtonImage);
		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores choice 1, closes the activity and opens PromoDialog.rateUrl; tapping the
				// picture above does the same.
				saveChoiceType(1);
				finish();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(PromoDialog.rateUrl));
				startActivity(intent);
			}
		});
		
		ImageView rateImage = new ImageView(this);
		rateImage.setId(103);
		rateImage.setImageBitmap(PromoDialog.rateImage);
		rateImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChoiceType(1);
				finish();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(PromoDialog.rateUrl));
				startActivity(intent);
			}
		});
		
		LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(layout_size, layout_size);
		LayoutParams rLayoutParams2 = new RelativeLayout.LayoutParams(layout_size, layout_size_small);
		LayoutParams rLayoutParams3 = new RelativeLayout.LayoutParams(button_size, pic_size);
		LayoutParams rLayoutParams4 = new RelativeLayout.LayoutParams(button_size, pic_size);

		// The picture is pinned to the top centre, and both buttons sit directly below it at
		// opposite edges.
		rLayoutParams2.setMargins(0, 0, 0, 0);
		rLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		rLayoutParams3.setMargins(0, 0, 0, 0);
		rLayoutParams3.addRule(RelativeLayout.BELOW, rateImage.getId());
		rLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		rLayoutParams4.setMargins(0, 0, 0, 0);
		rLayoutParams4.addRule(RelativeLayout.BELOW, rateImage.getId());
		rLayoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		backDialogLayout.setLayoutParams(rLayoutParams);
		rateImage.setLayoutParams(rLayoutParams2);
		noButton.setLayoutParams(rLayoutParams3);
		yesButton.setLayoutParams(rLayoutParams4);
		
		backDialogLayout.addView(rateImage);
		backDialogLayout.addView(noButton);
		backDialogLayout.addView(yesButton);
		
		backDialog.setContentView(backDialogLayout);
		// A transparent window background leaves only the three images visible.
		backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	/**
	 * CHOICE_TYPE and NO_COUNT live in the CHOICE store, separate from the GAME keys; each reads
	 * as 0 when missing.
	 */
	public int getChoiceType() {
		preferences = getSharedPreferences("CHOICE", MODE_PRIVATE);
		return preferences.getInt("CHOICE_TYPE", 0);
	}

	public int getNoCount() {
		preferences = getSharedPreferences("CHOICE", MODE_PRIVATE);
		return preferences.getInt("NO_COUNT", 0);
	}
	
	public void incrementNoCount() {
		preferences = getSharedPreferences("CHOICE", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("NO_COUNT", getNoCount() + 1);
		ed.commit();
	}
	
	/**
	 * Zeroes both CHOICE keys in a single commit.
	 */
	public void resetChoice() {
		preferences = getSharedPreferences("CHOICE", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("CHOICE_TYPE", 0);
		ed.putInt("NO_COUNT", 0);
		ed.commit();
	}
	
	/**
	 * CODE in the GAME store, written by saveCode; reads as 0 when never stored.
	 */
	public int getCode() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		return preferences.getInt("CODE", 0);
	}
	
	/**
	 * Sets both the width and the height of menu button buttonNum (1 home through 6 vehicles) to
	 * size; any other number changes nothing.
	 */
	public void resizeButton(int buttonNum, int size) {
		if (buttonNum == 1) {
			ViewGroup.LayoutParams params = homeButton.getLayoutParams();
			params.width = size;
			params.height = size;
			homeButton.setLayoutParams(params);
		} else if (buttonNum == 2) {
			ViewGroup.LayoutParams params = foodButton.getLayoutParams();
			params.width = size;
			params.height = size;
			foodButton.setLayoutParams(params);
		} else if (buttonNum == 3) {
			ViewGroup.LayoutParams params = toysButton.getLayoutParams();
			params.width = size;
			params.height = size;
			toysButton.setLayoutParams(params);
		} else if (buttonNum == 4) {
			ViewGroup.LayoutParams params = animalsButton.getLayoutParams();
			params.width = size;
			params.height = size;
			animalsButton.setLayoutParams(params);
		} else if (buttonNum == 5) {
			ViewGroup.LayoutParams params = natureButton.getLayoutParams();
			params.width = size;
			params.height = size;
			natureButton.setLayoutParams(params);
		} else if (buttonNum == 6) {
			ViewGroup.LayoutParams params = vehiclesButton.getLayoutParams();
			params.width = size;
			params.height = size;
			vehiclesButton.setLayoutParams(params);
		}
	}
	
	/**
	 * With animations on, picks pairAnimations[0 or 1] for items whose music icon is visible and
	 * randomAnimations[0 to 5] otherwise; nextInt(6) yields 0 to 5, the six slots filled in
	 * loadSoundsAndAnimations.
	 */
	public void playRandomAnimation(ImageView musicImage, ImageView itemImage) {
		if (!animationsDisabled) {
			Random rand = new Random();
			Animation a;
			if (musicImage.getVisibility() == View.VISIBLE) {
				a = pairAnimations[rand.nextInt(2)]; 
			} else {
				a = randomAnimations[rand.nextInt(6)]; 
			}
			itemImage.startAnimation(a);
		}
	}
	
	/**
	 * Hides the icon first, then shows it when the item's name equals one of the listed strings.
	 * item.name comes from the same string resources in loadItems, so the comparison follows the
	 * active locale.
	 */
	public void updateItemImageVisibility(SoundItem item, ImageView imageView) {
		imageView.setVisibility(View.INVISIBLE);
		if (item.name.equals(getResources().getString(R.string.cat))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.cow))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.dog))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.elephant))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.parrot))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.rabbit))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.zebra))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.airplane))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.bicycle))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.boat))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.car)) && (currentGroup == 6)) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.digger))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.truck)) && (currentGroup == 6)) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.firetruck))) {
			imageView.setVisibility(View.VISIBLE);
		} else if (item.name.equals(getResources().getString(R.string.clock))) {
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * DOWN enlarges the button to pressedWidth; UP shrinks it back to releasedWidth, selects the
	 * group and switches to the play screen. For a 1080 px width that is 270 px pressed and 205 px
	 * released. Returning true keeps the rest of the gesture coming to this listener.
	 */
	public boolean onButtonTouch(MotionEvent event, int buttonNum) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			resizeButton(buttonNum, pressedWidth);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			resizeButton(buttonNum, releasedWidth);
			selectGroup(buttonNum);
			showPlayScreen();
		}
		return true;
	}
	
	/**
	 * Stored as 1 for off and 0 for on; onCreate treats any value above 0 as off. The music and
	 * animation savers use the same scheme.
	 */
	public void saveSoundSetting(int choice) {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("SOUND", choice);
		ed.commit();
	}

	public void saveMusicSetting(int choice) {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("MUSIC", choice);
		ed.commit();
	}
	
	public void saveAnimationSetting(int choice) {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("ANIMATION", choice);
		ed.commit();
	}
	
	/**
	 * Posted by showPlayScreen to sound the first page after the delay.
	 */
	final Runnable playFirstItemRunnable = new Runnable() {
	    public void run() {
	    	playItemSound(0);
	    }
	};
	
	/**
	 * Plays the item's own sound at full volume on both channels, priority 0, no loop, normal
	 * rate. For the spoon it also schedules the fork at 600 ms and the knife at 1200 ms. Nothing
	 * plays while sound is muted, and the follow-ups are then not scheduled.
	 */
	public void playItemSound(int index) {
		if (!soundMuted) {
			SoundItem item = currentItems.get(index);
			currentStreamId = currentSoundPool.play(item.soundId, 1, 1, 0, 0, 1);
			// Matched by name against the spoon string; onPageSelected cancels both follow-ups if
			// the page changes first.
			if (item.name.equals(getResources().getString(R.string.spoon))) {
				handler.postDelayed(forkSoundRunnable, 600);
				handler.postDelayed(knifeSoundRunnable, 1200);
			}
		}
	}
	
	/**
	 * Plays through whichever pool is current when it fires; forkSoundId and knifeSoundId come
	 * from group1SoundPool, loaded in selectGroup.
	 */
	final Runnable forkSoundRunnable = new Runnable() {
	    public void run() {
	    	currentSoundPool.play(forkSoundId, 1, 1, 0, 0, 1);
	    }
	};
	
	final Runnable knifeSoundRunnable = new Runnable() {
	    public void run() {
	    	currentSoundPool.play(knifeSoundId, 1, 1, 0, 0, 1);
	    }
	};
	
	/**
	 * Makes group groupNum current: currentItems and currentSoundPool switch together, and for
	 * group 1 the fork and knife ids are refreshed. A number outside 1 to 6 updates currentGroup
	 * but leaves the items and pool unchanged.
	 */
	public void selectGroup(int groupNum) {
		currentGroup = groupNum;
		// stop current sound
		effectSoundPool.stop(currentStreamId);
		if (groupNum == 1) {
			currentItems = group1Items;
			currentSoundPool = group1SoundPool;
			// The fork and knife sounds are loaded again each time the home group is opened, so
			// group1SoundPool holds another copy after every visit.
			forkSoundId = currentSoundPool.load(this, R.raw.fork, 1);
			knifeSoundId = currentSoundPool.load(this, R.raw.knife, 1);
		} else if (groupNum == 2) {
			currentItems = group2Items;
			currentSoundPool = group2SoundPool;
		} else if (groupNum == 3) {
			currentItems = group3Items;
			currentSoundPool = group3SoundPool;
		} else if (groupNum == 4) {
			currentItems = group4Items;
			currentSoundPool = group4SoundPool;
		} else if (groupNum == 5) {
			currentItems = group5Items;
			currentSoundPool = group5SoundPool;
		} else if (groupNum == 6) {
			currentItems = group6Items;
			currentSoundPool = group6SoundPool;
		}
	}
	
	/**
	 * BUY in the GAME store; mode 0 is MODE_PRIVATE. A value above 0 makes the next onCreate treat
	 * ads as removed.
	 */
	public int getPurchaseState() {
		preferences = getSharedPreferences("GAME", 0);
		return preferences.getInt("BUY", 0);
	}
	
	public void saveRateType(int type) {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("RATE_TYPE", type);
		ed.commit();
	}
	
	/**
	 * Sets BUY to 1; adsRemoved is only read from it in onCreate.
	 */
	public void setPurchased() {
	  preferences = getSharedPreferences("GAME", 0);
	  Editor ed = preferences.edit();
	  ed.putInt("BUY", 1);
	  ed.commit();
	}
	
	public void saveChoiceType(int type) {
		preferences = getSharedPreferences("CHOICE", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("CHOICE_TYPE", type);
		ed.commit();
	}
	
	public int getSoundSetting() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		return preferences.getInt("SOUND", 0);
	}

	public void saveCode(int code) {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		Editor ed = preferences.edit();
		ed.putInt("CODE", code);
		ed.commit();
	}
	
	public int getMusicSetting() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		return preferences.getInt("MUSIC", 0);
	}
	
	/**
	 * Extra sound on tapping a picture, chosen by group and page index: group 1 index 1, group 4
	 * indexes 0 to 3 and 5 to 7, and group 6 indexes 0 to 6. Other groups and indexes play
	 * nothing, so these numbers are tied to the order loadItems adds items in. Example: group 4,
	 * page 5 plays parrotSoundId.
	 */
	public void playSoundForButton(int index) {
		if (!soundMuted) {
			if (currentGroup == 1) { // home
				if (index == 1) { // clock
					currentStreamId = MainActivity.currentSoundPool.play(clockSoundId, 1, 1, 0, 0, 1);
				}
			} else if (currentGroup == 4) { // animals
				if (index == 0) { // cat
					currentStreamId = MainActivity.currentSoundPool.play(catSoundId, 1, 1, 0, 0, 1);
				} else if (index == 1) { // cow
					currentStreamId = MainActivity.currentSoundPool.play(cowSoundId, 1, 1, 0, 0, 1);
				} else if (index == 2) { // dog
					currentStreamId = MainActivity.currentSoundPool.play(dogSoundId, 1, 1, 0, 0, 1);
				} else if (index == 3) { // elephant
					currentStreamId = MainActivity.currentSoundPool.play(elephantSoundId, 1, 1, 0, 0, 1);
				} else if (index == 5) { // parrot
					currentStreamId = MainActivity.currentSoundPool.play(parrotSoundId, 1, 1, 0, 0, 1);
				} else if (index == 6) { // rabbit
					currentStreamId = MainActivity.currentSoundPool.play(rabbitSoundId, 1, 1, 0, 0, 1);
				} else if (index == 7) { // zebra
					currentStreamId = MainActivity.currentSoundPool.play(zebraSoundId, 1, 1, 0, 0, 1);
				}
			} else if (currentGroup == 6) { // vehicles
				if (index == 0) { // airplane
					currentStreamId = MainActivity.currentSoundPool.play(airplaneSoundId, 1, 1, 0, 0, 1);
				} else if (index == 1) { // bicycle
					currentStreamId = MainActivity.currentSoundPool.play(bicycleSoundId, 1, 1, 0, 0, 1);
				} else if (index == 2) { // boat
					currentStreamId = MainActivity.currentSoundPool.play(boatSoundId, 1, 1, 0, 0, 1);
				} else if (index == 3) { // car
					currentStreamId = MainActivity.currentSoundPool.play(carSoundId, 1, 1, 0, 0, 1);
				} else if (index == 4) { // digger
					currentStreamId = MainActivity.currentSoundPool.play(diggerSoundId, 1, 1, 0, 0, 1);
				} else if (index == 5) { // truck
					currentStreamId = MainActivity.currentSoundPool.play(truckSoundId, 1, 1, 0, 0, 1);
				} else if (index == 6) { // firetruck
					currentStreamId = MainActivity.currentSoundPool.play(firetruckSoundId, 1, 1, 0, 0, 1);
				}
			}
		}
	}
	
	public int getAnimationSetting() {
		preferences = getSharedPreferences("GAME", MODE_PRIVATE);
		return preferences.getInt("ANIMATION", 0);
	}
	
	/**
	 * Raises the media volume to two thirds of the maximum when it is below half. Example: max 15,
	 * current 6; since 6 < 15 / 2 = 7, the volume becomes 15 * 2 / 3 = 10. Flag 0 shows no system
	 * volume UI.
	 */
	public void ensureMinimumVolume() {
		AudioManager audioManager;
		int volume, maxVolume;
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (volume < maxVolume/2) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume*2/3, 0);
		}
	}
	
	/**
	 * Flips the flag, swaps the icon and saves the new state; playItemSound and playSoundForButton
	 * read the flag on every call.
	 */
	public void toggleSound() {
		soundMuted = !soundMuted;
		if (soundMuted) {
			soundToggleImage.setImageResource(R.drawable.sound_off);
			saveSoundSetting(1);
		} else {
			soundToggleImage.setImageResource(R.drawable.sound_on);
			saveSoundSetting(0);
		}
	}
	
	/**
	 * Music is paused or resumed here only on the menu, because the play screen keeps it paused
	 * anyway.
	 */
	public void toggleMusic() {
		musicMuted = !musicMuted;
		if (musicMuted) {
			musicToggleImage.setImageResource(R.drawable.music_off);
			saveMusicSetting(1);
			if (currentScreen == 0) pauseMusic();
		} else {
			musicToggleImage.setImageResource(R.drawable.music_on);
			saveMusicSetting(0);
			if (currentScreen == 0) resumeMusic();
		}
	}
	
	/**
	 * Flips the flag, swaps the icon and saves the new state; playRandomAnimation checks the flag
	 * on every tap.
	 */
	public void toggleAnimation() {
		animationsDisabled = !animationsDisabled;
		if (animationsDisabled) {
			animationToggleImage.setImageResource(R.drawable.animation_off);
			saveAnimationSetting(1);
		} else {
			animationToggleImage.setImageResource(R.drawable.animation_on);
			saveAnimationSetting(0);
		}
	}
	
    /**
     * Results go to the billing helper first; only those it reports as not handled reach the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the billing helper, so let the superclass handle it
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("", "onActivityResult handled by IABUtil.");
        }
    }
    
	/**
	 * On the menu: toggles the back dialog when it has been built; otherwise shows the rating
	 * prompt when no answer is stored and the play count has reached rateThreshold, or else lets
	 * the system handle back. On the play screen: stops the current sound and returns to the menu,
	 * through an interstitial when one is ready.
	 */
	@Override
	public void onBackPressed() {
		if (currentScreen == 0) {
			if (backDialog != null) {
				if (backDialog.isShowing()) backDialog.dismiss();
				else {
					backDialog.show();
					// setLayout runs after show so the window takes the square backDialogSize.
					backDialog.getWindow().setLayout(backDialogSize, backDialogSize);
				}
			} else if ((getRateType() == 0) && (getPlayCount() >= rateThreshold)) { 
				showExitDialog();
			} else {
				super.onBackPressed();
			}
		} else {
			// Stops the current sound in the group pool before leaving the play screen.
			currentSoundPool.stop(currentStreamId);
			pendingMenuReturn = 0;
	    	// When an ad is shown, the menu comes back through returnToMenuRunnable, which
	    	// onAdOpened posts.
	    	if (showInterstitialIfReady()) {
	    		return;
	    	} else {
	    		showMenuScreen();
	    	}
		}
	}
	
	/**
	 * Order matters here: flags are read from preferences before ads and views are built,
	 * pressedWidth and releasedWidth are set before buildMenuLayout uses releasedWidth, the
	 * typefaces before any builder, and all three builders before loadSoundsAndAnimations attaches
	 * listeners to their views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A stored value above 0 turns a flag on: BUY removes ads, while SOUND, MUSIC and
		// ANIMATION turn the feature off.
		if (getPurchaseState() > 0) adsRemoved = true;
		if (getSoundSetting() > 0) soundMuted = true;
		if (getMusicSetting() > 0) musicMuted = true;
		if (getAnimationSetting() > 0) animationsDisabled = true;
		
		// An exception in these steps is swallowed and the app runs without background music;
		// resumeMusic and pauseMusic skip a null player.
		try {
		  this.ensureMinimumVolume();
		  backgroundMusic = MediaPlayer.create(this, R.raw._cheekymonkey);
		  backgroundMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (Exception ex) {
		  
		}

	    // Runs after adsRemoved is known, so no interstitial is created once a purchase is stored.
	    initInterstitialAd();
	    
		Display display = getWindowManager().getDefaultDisplay(); 
		// Display size in pixels; every layout size below derives from it.
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// Example for a 1080 px width: pressed 0.25 * 1080 = 270 px and released (int) 205.2 = 205
		// px.
		pressedWidth = (int)(0.25 * screenWidth);
		releasedWidth = (int)(0.19 * screenWidth);
		
		wdTypeface = Typeface.createFromAsset(this.getAssets(), "wd.ttf");
		schoolbellTypeface = Typeface.createFromAsset(this.getAssets(), "schoolbell.ttf");
		
		buildMenuLayout();
		buildPlayLayout();
		buildSettingsDialog();
		if (!adsRemoved) {
		  // The promo-code check runs only while ads are not removed.
		  new PromoDialog(this).checkPromoCode();
		}
		
		// load items and animations
		loadSoundsAndAnimations();
		// The menu is shown last, which also starts the music unless it is muted.
		showMenuScreen();
    	
		// The billing helper is created after the listeners are attached; the buy icon uses it
		// only on touch, which comes later.
		billingHelper = new BillingManager(this);
		billingHelper.setUp();
    	
    	// Counted on every onCreate, so recreation of the activity counts too; onBackPressed
    	// compares the count with rateThreshold.
    	incrementPlayCount();
    	
    	XmApi.onCreate(this);
	}
	
	/**
	 * Releases the billing helper and the music player.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		billingHelper.dispose();
		if (backgroundMusic != null) backgroundMusic.release();
		
		XmApi.onDestroy(this);
	}

	/**
	 * Music pauses in onPause and onStop and restarts in onStart and onResume only on the menu;
	 * resumeMusic skips a player that is already playing, so the onStart and onResume pair starts
	 * it once.
	 */
	@Override
	public void onPause() {
	  super.onPause();
	  pauseMusic();
	  
	  XmApi.onPause(this);
	}
	
	@Override
	public void onResume() {
	  super.onResume();
	  if (currentScreen == 0) resumeMusic();
	  
	  XmApi.onResume(this);
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  if (currentScreen == 0) resumeMusic();
	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  pauseMusic();
	}
	
	/**
	 * Starts only when a player exists, is not already playing and music is not muted.
	 */
	public void resumeMusic() {
	  if ((backgroundMusic != null) && (!backgroundMusic.isPlaying()) && !musicMuted) {
	    backgroundMusic.start();
	  }
	}
	
	/**
	 * Pausing requires a player that is currently playing, so extra calls do nothing.
	 */
	public void pauseMusic() {
	  if ((backgroundMusic != null) && backgroundMusic.isPlaying()) {
	    backgroundMusic.pause();
	  }
	}
	
	/**
	 * Attaches listeners, then creates fresh item lists and sound pools, registers the items,
	 * loads the animations and loads the extra sounds into the pools that play them.
	 */
	public void loadSoundsAndAnimations() {
		// Set touch listeners
		setupTouchListeners();
        // Create an ArrayList object to store the group items
        group1Items = new ArrayList<SoundItem>();
        group2Items = new ArrayList<SoundItem>();
        group3Items = new ArrayList<SoundItem>();
        group4Items = new ArrayList<SoundItem>();
        group5Items = new ArrayList<SoundItem>();
        group6Items = new ArrayList<SoundItem>();
        
        // Pools from an earlier onCreate are released before they are replaced.
        for (SoundPool pool : new SoundPool[] {group1SoundPool, group2SoundPool, group3SoundPool,
            group4SoundPool, group5SoundPool, group6SoundPool, effectSoundPool}) if (pool != null) pool.release();
        // Each pool allows one stream at a time on STREAM_MUSIC; the third argument is the
        // sample-rate converter quality, 0 here.
        group1SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        group2SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        group3SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        group4SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        group5SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        group6SoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        effectSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        
        // tickle sound
        laughSoundId = effectSoundPool.load(this, R.raw.laugh, 1);
        
        // Load items into group item arrays
        loadItems();
        
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
        clockwiseAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise);
        dropAnimation = AnimationUtils.loadAnimation(this, R.anim.drop);
        dropBounceAnimation = AnimationUtils.loadAnimation(this, R.anim.dropbounce);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        shake2Animation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        clockwise2Animation = AnimationUtils.loadAnimation(this, R.anim.clockwise2);
        
        // playRandomAnimation draws indexes 0 to 5 from randomAnimations and 0 to 1 from
        // pairAnimations, matching the slots filled below.
        randomAnimations = new Animation[7];
        pairAnimations = new Animation[2];
        
        randomAnimations[0] = shakeAnimation;
        randomAnimations[1] = scaleAnimation;
        randomAnimations[2] = clockwiseAnimation;
        randomAnimations[3] = dropAnimation;
        randomAnimations[4] = dropBounceAnimation;
        randomAnimations[5] = bounceAnimation;
        
        pairAnimations[0] = shake2Animation;
        pairAnimations[1] = clockwise2Animation;
        
        // Each extra sound goes into the pool of the group that plays it: the clock in group 1,
        // the animals in group 4 and the vehicles in group 6.
        clockSoundId = group1SoundPool.load(this, R.raw._clock, 1);
        
        catSoundId = group4SoundPool.load(this, R.raw._cat, 1);
        cowSoundId = group4SoundPool.load(this, R.raw._cow, 1);
        dogSoundId = group4SoundPool.load(this, R.raw._dog, 1);
        elephantSoundId = group4SoundPool.load(this, R.raw._elephant, 1);
        parrotSoundId = group4SoundPool.load(this, R.raw._parrot, 1);
        rabbitSoundId = group4SoundPool.load(this, R.raw._rabbit, 1);
        zebraSoundId = group4SoundPool.load(this, R.raw._zebra, 1);
        
        airplaneSoundId = group6SoundPool.load(this, R.raw._airplane, 1);
        bicycleSoundId = group6SoundPool.load(this, R.raw._bicycle, 1);
        boatSoundId = group6SoundPool.load(this, R.raw._boat, 1);
        carSoundId = group6SoundPool.load(this, R.raw._car, 1);
        diggerSoundId = group6SoundPool.load(this, R.raw._digger, 1);
        truckSoundId = group6SoundPool.load(this, R.raw._truck, 1);
        firetruckSoundId = group6SoundPool.load(this, R.raw._firetruck, 1);
        
        groupTitles = getResources().getStringArray(R.array.group_array);
	}
	
	/**
	 * Attaches every touch handler of the menu, the play overlay and the settings dialog; those
	 * views must already exist, so this runs after buildMenuLayout, buildPlayLayout and
	 * buildSettingsDialog.
	 */
	public void setupTouchListeners() {
        // Baby image - play tickle sound
        babyImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The laugh starts on touch-down, so each new touch plays it again; returning true
				// keeps the rest of the gesture here.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					currentStreamId = effectSoundPool.play(laughSoundId, 1, 1, 0, 0, 1);
				}
				return true;
			}
        });
        
        // Home button
        homeButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onButtonTouch(event, 1);
			}
        });
        
        // Food button
        foodButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onButtonTouch(event, 2);
			}
        });
        
        // Toys button
        toysButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onButtonTouch(event, 3);
			}
        });
        
        // Animals button
        animalsButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onButtonTouch(event, 4);
			}
        });
        
        // Nature button
        natureButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onButtonTouch(event, 5);
			}
        });
        
        // Vehicles button
        vehiclesButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onButtonTouch(event, 6);
			}
        });
        
        // Settings button
        settingsButton.setOnTouchListener(new OnTouchListener() {
			// Reacts to any touch action, so the dialog is shown from the first touch-down on.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showSettingsDialog();
				return true;
			}
        });
        
        // Settings button (in overlay)
        settingsOverlayButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showSettingsDialog();
				return true;
			}
        });
        
        // Music button
        musicToggleImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The toggle switches only on finger lift, so one tap flips the setting once.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleMusic();
				}
				return true;
			}
        });
        
        // Sound button
        soundToggleImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleSound();
				}
				return true;
			}
        });

        // Animation button
        animationToggleImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleAnimation();
				}
				return true;
			}
        });

        // Buy button
        buyImage.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The purchase flow is handed to the billing helper on release.
					billingHelper.launchPurchaseFlow();
				}
				return true;
			}
        });

        // Language spinner
        languageSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
   	         
   	         @Override
   	         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
   	         }
   	 
   	         @Override
   	         public void onNothingSelected(AdapterView<?> parent) {
   	             //For now nothing is done here
   	         }
   	     });
        
        // Ok button (in Settings dialog)
        okButton.setOnTouchListener(new OnTouchListener() {
   			@Override
   			public boolean onTouch(View v, MotionEvent event) {
   				// OK only closes the dialog; every toggle has already been saved when it was
   				// tapped.
   				if (event.getAction() == MotionEvent.ACTION_UP) {
   					settingsDialog.dismiss();
   				}
   				return true;
   			}
           });
	}
	
	/**
	 * Registers each item with a localized name, a picture and a group number from 1 to 6; the
	 * order within each group matches the index tests in playSoundForButton.
	 */
	public void loadItems() {
		
		// Home group
		SoundItem.addSound(getResources().getString(R.string.chair), R.drawable.chair, 1, this);
		SoundItem.addSound(getResources().getString(R.string.clock), R.drawable.clock, 1, this);
		SoundItem.addSound(getResources().getString(R.string.cup), R.drawable.cup, 1, this);
		SoundItem.addSound(getResources().getString(R.string.shoe), R.drawable.shoe, 1, this);
		SoundItem.addSound(getResources().getString(R.string.sock), R.drawable.sock, 1, this);
		SoundItem.addSound(getResources().getString(R.string.spoon), R.drawable.spoon, 1, this);
		SoundItem.addSound(getResources().getString(R.string.pan), R.drawable.pan, 1, this);
		SoundItem.addSound(getResources().getString(R.string.soap), R.drawable.soap, 1, this);
		
		// Food group
	    SoundItem.addSound(getResources().getString(R.string.apple), R.drawable.apple, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.banana), R.drawable.banana, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.bread), R.drawable.bread, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.broccoli), R.drawable.broccoli, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.cake), R.drawable.cake, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.cheese), R.drawable.cheese, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.milk), R.drawable.milk, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.orange), R.drawable.orange, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.strawberry), R.drawable.strawberry, 2, this);
	    SoundItem.addSound(getResources().getString(R.string.tomato), R.drawable.tomato, 2, this);
		    
		// Toys group
        SoundItem.addSound(getResources().getString(R.string.ball), R.drawable.ball, 3, this);
        SoundItem.addSound(getResources().getString(R.string.doll), R.drawable.doll, 3, this);
        SoundItem.addSound(getResources().getString(R.string.drum), R.drawable.drum, 3, this);
        SoundItem.addSound(getResources().getString(R.string.crayon), R.drawable.crayon, 3, this);
        SoundItem.addSound(getResources().getString(R.string.toybear), R.drawable.toybear, 3, this);
        SoundItem.addSound(getResources().getString(R.string.toycar), R.drawable.toycar, 3, this);
        SoundItem.addSound(getResources().getString(R.string.toyduck), R.drawable.toyduck, 3, this);
        SoundItem.addSound(getResources().getString(R.string.toytrain), R.drawable.toytrain, 3, this);
        SoundItem.addSound(getResources().getString(R.string.toytruck), R.drawable.toytruck, 3, this);

        // Animals group
        SoundItem.addSound(getResources().getString(R.string.cat), R.drawable.cat, 4, this);
        SoundItem.addSound(getResources().getString(R.string.cow), R.drawable.cow, 4, this);
        SoundItem.addSound(getResources().getString(R.string.dog), R.drawable.dog, 4, this);
        SoundItem.addSound(getResources().getString(R.string.elephant), R.drawable.elephant, 4, this);
        SoundItem.addSound(getResources().getString(R.string.fish), R.drawable.fish, 4, this);
        SoundItem.addSound(getResources().getString(R.string.parrot), R.drawable.parrot, 4, this);
        SoundItem.addSound(getResources().getString(R.string.rabbit), R.drawable.rabbit, 4, this);
        SoundItem.addSound(getResources().getString(R.string.zebra), R.drawable.zebra, 4, this);
        SoundItem.addSound(getResources().getString(R.string.camel), R.drawable.camel, 4, this);
        SoundItem.addSound(getResources().getString(R.string.tortoise), R.drawable.tortoise, 4, this);

        // Nature group
        SoundItem.addSound(getResources().getString(R.string.butterfly), R.drawable.butterfly, 5, this);
        SoundItem.addSound(getResources().getString(R.string.flower), R.drawable.flower, 5, this);
        SoundItem.addSound(getResources().getString(R.string.ladybird), R.drawable.ladybug, 5, this);
        SoundItem.addSound(getResources().getString(R.string.leaf), R.drawable.leaf, 5, this);
        SoundItem.addSound(getResources().getString(R.string.tree), R.drawable.tree, 5, this);
        SoundItem.addSound(getResources().getString(R.string.pinecone), R.drawable.pinecone, 5, this);
        SoundItem.addSound(getResources().getString(R.string.grass), R.drawable.grass, 5, this);
        SoundItem.addSound(getResources().getString(R.string.wateringpot), R.drawable.wateringpot, 5, this);
        
        // Vehicles group
        SoundItem.addSound(getResources().getString(R.string.airplane), R.drawable.airplane, 6, this);
        SoundItem.addSound(getResources().getString(R.string.bicycle), R.drawable.bike, 6, this);
        SoundItem.addSound(getResources().getString(R.string.boat), R.drawable.boat, 6, this);
        SoundItem.addSound(getResources().getString(R.string.car), R.drawable.car, 6, this);
        SoundItem.addSound(getResources().getString(R.string.digger), R.drawable.digger, 6, this);
        SoundItem.addSound(getResources().getString(R.string.truck), R.drawable.truck, 6, this);
        SoundItem.addSound(getResources().getString(R.string.firetruck), R.drawable.firetruck, 6, this);
	}
	
	/**
	 * Creates and preloads the interstitial unless ads are removed; closing an ad requests the
	 * next one, and opening one posts returnToMenuRunnable so the menu is in place when the ad is
	 * dismissed.
	 */
	public void initInterstitialAd() {
	  if (adsRemoved) {
		return;
	  }
	  interstitialAd = new InterstitialAd(this);
	  interstitialAd.setAdUnitId(interstitialAdUnitId);
	  
	  // Set AdListener
	  interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Get a new ad
				requestInterstitialAd();
			}
			
			@Override
			public void onAdOpened() {
				// The menu return is posted menuReturnDelayMillis after the ad opens.
				handler.postDelayed(returnToMenuRunnable, menuReturnDelayMillis);
			}
	  });
	  
	  // Request first ad
	  requestInterstitialAd();
	}
	
	public void requestInterstitialAd() {
	  if (adsRemoved) {
		return;
	  }
      // A plain request with no extra targeting.
      AdRequest adRequest = new AdRequest.Builder().build();

	  // Begin loading your interstitial.
	  interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Returns true only when an ad was shown; otherwise it asks for a new ad and the caller
	 * returns to the menu itself. The adsRemoved test comes first because interstitialAd is never
	 * created in that case.
	 */
	public boolean showInterstitialIfReady() {
	  if (adsRemoved) {
	    return false;
	  }
	    
	  if (interstitialAd.isLoaded()) {
	    interstitialAd.show();
	    return true;
	  } else {
	    requestInterstitialAd();
	    return false;
	  }
	}
	
	/**
	 * Delayed return to the menu after an interstitial opens; skipped while pendingMenuReturn is
	 * not 0.
	 */
	final Runnable returnToMenuRunnable = new Runnable() {
	    public void run() {
	    	if (pendingMenuReturn == 0) {
	    		showMenuScreen();
	    	}
	    }
	};
	
	/**
	 * Used by the interstitial open callback before this declaration in source order; it is an
	 * instance field, so it is initialised before any ad callback can run.
	 */
	int menuReturnDelayMillis = 100;
	
	/**
	 * Builds the menu views in code on R.id.main: title and month text at the top, the central
	 * image with two empty anchor views above and below it, six button containers around it, and a
	 * settings icon. For 1080 by 1920: title text 137 px placed 40 px from the top, month text 120
	 * px, central image 388 px, anchors 151 px, buttons 205 px, settings icon 96 px.
	 */
	public void buildMenuLayout() {
		RelativeLayout lLayout = findViewById(R.id.main);
		int titleMarginTop = screenHeight / 48;
		int titleSize = screenHeight / 14;
		int monthMarginTop = screenHeight / 96;
		int monthSize = screenHeight / 16;
		int babyImageSize = (int) (screenWidth * 0.36);
		int babyImageMargin = screenWidth / 72;
		int iconButtonSize = releasedWidth;
		int sideImageSize = (int) (screenWidth * 0.14);
		int settingsButtonSize = screenHeight / 20;
		int settingsRightMargin = screenWidth / 40;
		
		titleText = new TextView(this);
		// Ids 1 to 24 let the RelativeLayout rules below refer to these views.
		titleText.setId(1);
		titleText.setText(R.string.title_text);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		titleText.setTextColor(getResources().getColor(R.color.brown));
		titleText.setTypeface(wdTypeface);

		monthText = new TextView(this);
		monthText.setId(2);
		monthText.setText(R.string.month_text);
		monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthSize);
		monthText.setTextColor(getResources().getColor(R.color.brown));
		monthText.setTypeface(wdTypeface);
		
		babyImage = new ImageView(this);
		babyImage.setId(3);
		babyImage.setImageResource(R.drawable.baby);
		
		aboveBabyImage = new ImageView(this);
		aboveBabyImage.setId(4);
		
		belowBabyImage = new ImageView(this);
		belowBabyImage.setId(5);

		homeButton = new ImageView(this);
		homeButton.setId(6);
		homeButton.setImageResource(R.drawable.home);
		
		foodButton = new ImageView(this);
		foodButton.setId(7);
		foodButton.setImageResource(R.drawable.food);
		
		toysButton = new ImageView(this);
		toysButton.setId(8);
		toysButton.setImageResource(R.drawable.toys);
		
		animalsButton = new ImageView(this);
		animalsButton.setId(9);
		animalsButton.setImageResource(R.drawable.animals);
		
		natureButton = new ImageView(this);
		natureButton.setId(10);
		natureButton.setImageResource(R.drawable.nature);
		
		vehiclesButton = new ImageView(this);
		vehiclesButton.setId(11);
		vehiclesButton.setImageResource(R.drawable.vehicles);

		homeLabel = new TextView(this);
		homeLabel.setId(12);
		// Labels use a fixed 18 dip size, unlike the screen-derived pixel sizes elsewhere.
		homeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		homeLabel.setText(R.string.home);
		homeLabel.setTextColor(getResources().getColor(R.color.green));
		homeLabel.setTypeface(schoolbellTypeface);

		foodLabel = new TextView(this);
		foodLabel.setId(13);
		foodLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		foodLabel.setText(R.string.food);
		foodLabel.setTextColor(getResources().getColor(R.color.green));
		foodLabel.setTypeface(schoolbellTypeface);

		toysLabel = new TextView(this);
		toysLabel.setId(14);
		toysLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		toysLabel.setText(R.string.toys);
		toysLabel.setTextColor(getResources().getColor(R.color.green));
		toysLabel.setTypeface(schoolbellTypeface);

		animalsLabel = new TextView(this);
		animalsLabel.setId(15);
		animalsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		animalsLabel.setText(R.string.animals);
		animalsLabel.setTextColor(getResources().getColor(R.color.green));
		animalsLabel.setTypeface(schoolbellTypeface);

		natureLabel = new TextView(this);
		natureLabel.setId(16);
		natureLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		natureLabel.setText(R.string.nature);
		natureLabel.setTextColor(getResources().getColor(R.color.green));
		natureLabel.setTypeface(schoolbellTypeface);

		vehiclesLabel = new TextView(this);
		vehiclesLabel.setId(17);
		vehiclesLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		vehiclesLabel.setText(R.string.vehicles);
		vehiclesLabel.setTextColor(getResources().getColor(R.color.green));
		vehiclesLabel.setTypeface(schoolbellTypeface);
		
		homeContainer = new LinearLayout(this);
		homeContainer.setId(18);
		homeContainer.setGravity(Gravity.CENTER);
		homeContainer.setOrientation(LinearLayout.VERTICAL);
		
		foodContainer = new LinearLayout(this);
		foodContainer.setId(19);
		foodContainer.setGravity(Gravity.CENTER);
		foodContainer.setOrientation(LinearLayout.VERTICAL);
		
		toysContainer = new LinearLayout(this);
		toysContainer.setId(20);
		toysContainer.setGravity(Gravity.CENTER);
		toysContainer.setOrientation(LinearLayout.VERTICAL);
		
		animalsContainer = new LinearLayout(this);
		animalsContainer.setId(21);
		animalsContainer.setGravity(Gravity.CENTER);
		animalsContainer.setOrientation(LinearLayout.VERTICAL);
		
		natureContainer = new LinearLayout(this);
		natureContainer.setId(22);
		natureContainer.setGravity(Gravity.CENTER);
		natureContainer.setOrientation(LinearLayout.VERTICAL);
		
		vehiclesContainer = new LinearLayout(this);
		vehiclesContainer.setId(23);
		vehiclesContainer.setGravity(Gravity.CENTER);
		vehiclesContainer.setOrientation(LinearLayout.VERTICAL);
		

		settingsButton = new ImageView(this);
		settingsButton.setId(24);
		settingsButton.setImageResource(R.drawable.settings);
		
		LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams3 = new RelativeLayout.LayoutParams(babyImageSize, babyImageSize);
		LayoutParams lParams4 = new RelativeLayout.LayoutParams(sideImageSize, sideImageSize);
		LayoutParams lParams5 = new RelativeLayout.LayoutParams(sideImageSize, sideImageSize);
		LayoutParams lParams6 = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
		LayoutParams lParams7 = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
		LayoutParams lParams8 = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
		LayoutParams lParams9 = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
		LayoutParams lParams10 = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
		LayoutParams lParams11 = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
		LayoutParams lParams12 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams13 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams14 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams15 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams16 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams17 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LayoutParams lParams18 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams19 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams20 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams21 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams22 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams23 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams24 = new RelativeLayout.LayoutParams(settingsButtonSize, settingsButtonSize);

		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lParams.setMargins(0, titleMarginTop, 0, 0);
		
		lParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams2.addRule(RelativeLayout.BELOW, titleText.getId());
		lParams2.setMargins(0, monthMarginTop, 0, 0);
		
		lParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams3.setMargins(babyImageMargin, babyImageMargin, babyImageMargin, babyImageMargin);
		
		lParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams4.addRule(RelativeLayout.ABOVE, babyImage.getId());
		
		lParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams5.addRule(RelativeLayout.BELOW, babyImage.getId());

		// The containers ring the central image: home to its left and animals to its right, food
		// and toys above it on either side of the upper anchor, and vehicles and nature below it
		// on either side of the lower anchor.
		lParams18.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams18.addRule(RelativeLayout.LEFT_OF, babyImage.getId());
		
		lParams19.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams19.addRule(RelativeLayout.ABOVE, babyImage.getId());
		lParams19.addRule(RelativeLayout.LEFT_OF, aboveBabyImage.getId());
		
		lParams20.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams20.addRule(RelativeLayout.ABOVE, babyImage.getId());
		lParams20.addRule(RelativeLayout.RIGHT_OF, aboveBabyImage.getId());
		
		lParams21.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams21.addRule(RelativeLayout.RIGHT_OF, babyImage.getId());
		
		lParams22.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams22.addRule(RelativeLayout.BELOW, babyImage.getId());
		lParams22.addRule(RelativeLayout.RIGHT_OF, belowBabyImage.getId());
		
		lParams23.addRule(RelativeLayout.CENTER_IN_PARENT);
		lParams23.addRule(RelativeLayout.BELOW, babyImage.getId());
		lParams23.addRule(RelativeLayout.LEFT_OF, belowBabyImage.getId());

		// Settings icon in the top-right corner, inset settingsRightMargin from both the top and
		// the right edge.
		lParams24.setMargins(0, settingsRightMargin, settingsRightMargin, 0);
		lParams24.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams24.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleText.setLayoutParams(lParams);
		monthText.setLayoutParams(lParams2);
		babyImage.setLayoutParams(lParams3);
		aboveBabyImage.setLayoutParams(lParams4);
		belowBabyImage.setLayoutParams(lParams5);
		homeButton.setLayoutParams(lParams6);
		foodButton.setLayoutParams(lParams7);
		toysButton.setLayoutParams(lParams8);
		animalsButton.setLayoutParams(lParams9);
		natureButton.setLayoutParams(lParams10);
		vehiclesButton.setLayoutParams(lParams11);
		homeLabel.setLayoutParams(lParams12);
		foodLabel.setLayoutParams(lParams13);
		toysLabel.setLayoutParams(lParams14);
		animalsLabel.setLayoutParams(lParams15);
		natureLabel.setLayoutParams(lParams16);
		vehiclesLabel.setLayoutParams(lParams17);
		homeContainer.setLayoutParams(lParams18);
		foodContainer.setLayoutParams(lParams19);
		toysContainer.setLayoutParams(lParams20);
		animalsContainer.setLayoutParams(lParams21);
		natureContainer.setLayoutParams(lParams22);
		vehiclesContainer.setLayoutParams(lParams23);
		settingsButton.setLayoutParams(lParams24);
		
		// Each container stacks its button above its label.
		homeContainer.addView(homeButton);
		foodContainer.addView(foodButton);
		toysContainer.addView(toysButton);
		animalsContainer.addView(animalsButton);
		natureContainer.addView(natureButton);
		vehiclesContainer.addView(vehiclesButton);
		
		homeContainer.addView(homeLabel);
		foodContainer.addView(foodLabel);
		toysContainer.addView(toysLabel);
		animalsContainer.addView(animalsLabel);
		natureContainer.addView(natureLabel);
		vehiclesContainer.addView(vehiclesLabel);
		
		lLayout.addView(titleText);
		lLayout.addView(monthText);
		lLayout.addView(babyImage);
		lLayout.addView(aboveBabyImage);
		lLayout.addView(belowBabyImage);
		lLayout.addView(homeContainer);
		lLayout.addView(foodContainer);
		lLayout.addView(toysContainer);
		lLayout.addView(animalsContainer);
		lLayout.addView(natureContainer);
		lLayout.addView(vehiclesContainer);
		lLayout.addView(settingsButton);
	}
	
	/**
	 * Builds the play screen as a full-size white layer on R.id.main that stays hidden until
	 * showPlayScreen. Back icons, the title and the settings icon sit on top; the pager is below
	 * them; arrows and the play button sit under the pager; then a separator and, unless ads are
	 * removed, a bottom banner.
	 */
	public void buildPlayLayout() {
		RelativeLayout lLayout = findViewById(R.id.main);
		playLayout = new RelativeLayout(this);
		playLayout.setBackgroundColor(Color.WHITE);
		
		// the screen height in dp decides the banner height
		float screenHeightDp = screenHeight / displayMetrics.density;
	    float adsHeight = 50;
	    if (screenHeightDp > 720) {
	    	adsHeight = 90;
	    }
	    // Converted back to pixels and rounded up: at density 3 with a 1920 px height, 640 dp
	    // gives 50 dp, so 150 px are reserved.
	    adsHeight = (float) Math.ceil(adsHeight * displayMetrics.density);
	    
	    int separatorHeight = screenHeight / 60;
		int margin = screenWidth / 40;
		int buttonSize = screenHeight / 20;
		int arrowSize = screenHeight / 15;
		// The pager gets the height left after margins, top icons, arrows, banner and separator.
		// For 1080 by 1920 at density 3: margin 27, buttons 96, arrows 128, separator 32, so 1920
		// - (108 + 96 + 128 + 150 + 32) = 1406 px.
		int playHeight = screenHeight - (4 * margin + buttonSize + arrowSize + (int)adsHeight + separatorHeight);
		int textSize = screenHeight / 25;
		
		// Create an ad.
		if (!adsRemoved) {
			// The banner is created and loaded only when no purchase is stored; otherwise adView
			// stays null and is not added below.
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
			adView.setAdSize(AdSize.SMART_BANNER);
			
			LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(lParams);
			
	        AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		backButton = new ImageView(this);
		backButton.setId(201);
		backButton.setImageResource(R.drawable.back);

		babyBackButton = new ImageView(this);
		babyBackButton.setId(202);
		babyBackButton.setImageResource(R.drawable.baby_back);
		
		settingsOverlayButton = new ImageView(this);
		settingsOverlayButton.setId(203);
		settingsOverlayButton.setImageResource(R.drawable.settings);
		
		leftArrow = new ImageView(this);
		leftArrow.setId(204);
		leftArrow.setImageResource(R.drawable.left_arrow);
		
		rightArrow = new ImageView(this);
		rightArrow.setId(205);
		rightArrow.setImageResource(R.drawable.right_arrow);
		
		playButton = new ImageView(this);
		playButton.setId(206);
		playButton.setImageResource(R.drawable.play);
		
		separatorView = new View(this);
		separatorView.setId(209);
		separatorView.setBackgroundColor(getResources().getColor(R.color.gray));

		viewPager = new ViewPager(this);
		viewPager.setId(207);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// Pending fork and knife sounds from the spoon page are cancelled so they do not
				// play over the new page.
				handler.removeCallbacks(forkSoundRunnable);
				handler.removeCallbacks(knifeSoundRunnable);
				playItemSound(position);
				// The arrows hide at the ends: with 8 items, page 7 hides the right arrow and page
				// 0 the left one.
				if (position == currentItems.size() - 1) {
					rightArrow.setVisibility(View.GONE);
				} else {
					rightArrow.setVisibility(View.VISIBLE);
				}
				if (position == 0) {
					leftArrow.setVisibility(View.GONE);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		groupTitleText = new TextView(this);
		groupTitleText.setId(208);
		groupTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		groupTitleText.setTextColor(getResources().getColor(R.color.gray));
		groupTitleText.setTypeface(schoolbellTypeface);
		
		leftArrow.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// ViewPager clamps the target to the valid range, so a press at either end
					// leaves the page unchanged.
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				}
				return true;
			}
        });
		
		rightArrow.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				}
				return true;
			}
        });
		
		playButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Replays the current page's own sound, including the spoon's follow-ups.
					playItemSound(viewPager.getCurrentItem());
				}
				return true;
			}
        });
		
		// Both back icons do what the back key does on the play screen.
		backButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					currentSoundPool.stop(currentStreamId);
					pendingMenuReturn = 0;
			    	if (showInterstitialIfReady()) {
			    		return true;
			    	} else {
			    		showMenuScreen();
			    	}
				}
				return true;
			}
        });
		
        // Baby back button
		babyBackButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					currentSoundPool.stop(currentStreamId);
					pendingMenuReturn = 0;
			    	if (showInterstitialIfReady()) {
			    		return true;
			    	} else {
			    		showMenuScreen();
			    	}
				}
				return true;
			}
        });
		
		LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The back icon is two fifths as wide as it is tall.
		LayoutParams lParams2 = new RelativeLayout.LayoutParams(buttonSize * 2 / 5, buttonSize);
		LayoutParams lParams3 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		LayoutParams lParams7 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		LayoutParams lParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lParams5 = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		// The pager spans the screen width and the computed playHeight, placed under the top row
		// with one margin above and one below.
		LayoutParams lParams6 = new RelativeLayout.LayoutParams(screenWidth, playHeight);
		LayoutParams lParams8 = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
		LayoutParams lParams9 = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
		LayoutParams lParams10 = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
		LayoutParams lParams11 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, separatorHeight);

		lParams2.setMargins(margin, margin, 0, 0);
		lParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		lParams3.setMargins(0, margin, 0, 0);
		lParams3.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		lParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		lParams7.setMargins(margin / 2, margin, 0, 0);
		lParams7.addRule(RelativeLayout.RIGHT_OF, babyBackButton.getId());
		lParams7.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		lParams4.setMargins(0, margin, 0, 0);
		lParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		lParams5.setMargins(0, margin, margin, 0);
		lParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		lParams6.setMargins(0, margin, 0, margin);
		lParams6.addRule(RelativeLayout.BELOW, settingsOverlayButton.getId());
		
		lParams8.setMargins(margin, 0, 0, 0);
		lParams8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams8.addRule(RelativeLayout.BELOW, viewPager.getId());

		lParams9.setMargins(0, 0, margin, 0);
		lParams9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams9.addRule(RelativeLayout.BELOW, viewPager.getId());

		lParams10.setMargins(0, 0, 0, 0);
		lParams10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams10.addRule(RelativeLayout.BELOW, viewPager.getId());

		lParams11.setMargins(0, margin, 0, 0);
		lParams11.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams11.addRule(RelativeLayout.BELOW, playButton.getId());

		playLayout.setLayoutParams(lParams);
		backButton.setLayoutParams(lParams2);
		babyBackButton.setLayoutParams(lParams3);
		groupTitleText.setLayoutParams(lParams4);
		settingsOverlayButton.setLayoutParams(lParams5);
		viewPager.setLayoutParams(lParams6);
		leftArrow.setLayoutParams(lParams8);
		rightArrow.setLayoutParams(lParams9);
		playButton.setLayoutParams(lParams10);
		separatorView.setLayoutParams(lParams11);
		
		playLayout.addView(backButton);
		playLayout.addView(babyBackButton);
		playLayout.addView(groupTitleText);
		playLayout.addView(settingsOverlayButton);
		playLayout.addView(viewPager);
		playLayout.addView(leftArrow);
		playLayout.addView(rightArrow);
		playLayout.addView(playButton);
		playLayout.addView(separatorView);
		if (adView != null) {
			playLayout.addView(adView);
		}
		
		// playLayout is added last, so it lies above the menu views in the shared parent.
		lLayout.addView(playLayout);
	}
	
	/**
	 * The reverse of showPlayScreen: shows every menu view, hides playLayout and restarts music
	 * unless it is muted.
	 */
	public void showMenuScreen() {
		currentScreen = 0;
		titleText.setVisibility(View.VISIBLE);
		monthText.setVisibility(View.VISIBLE);
		babyImage.setVisibility(View.VISIBLE);
		aboveBabyImage.setVisibility(View.VISIBLE);
		belowBabyImage.setVisibility(View.VISIBLE);
		homeContainer.setVisibility(View.VISIBLE);
		foodContainer.setVisibility(View.VISIBLE);
		toysContainer.setVisibility(View.VISIBLE);
		animalsContainer.setVisibility(View.VISIBLE);
		natureContainer.setVisibility(View.VISIBLE);
		vehiclesContainer.setVisibility(View.VISIBLE);
		
		if (overlayLayout != null) {
		  overlayLayout.setVisibility(View.VISIBLE);
		}
		
		playLayout.setVisibility(View.GONE);
		resumeMusic();
	}
	
    /**
     * Feeds the language spinner one centred TextView per string, sized with dialogTextSize.
     */
    private class LanguageAdapter extends BaseAdapter implements SpinnerAdapter {
        private ArrayList<String> items;
        private final Context context;
        /**
         * Evaluated when the adapter is constructed; with an 864 px dialog width it is 864 / 40 =
         * 21 px.
         */
        private int padding = settingsDialogWidth / 40;

        public LanguageAdapter(Context context, ArrayList<String> items)
        {
            this.items = items;
            this.context = context;

        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call; convertView is not reused.
            TextView view = new TextView(MainActivity.this);
            view.setText(items.get(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogTextSize);
    		view.setGravity(Gravity.CENTER_HORIZONTAL);
    		view.setPadding(padding, padding, padding, padding);
    		view.setTextColor(context.getResources().getColor(R.color.black));
    		view.setBackgroundColor(context.getResources().getColor(R.color.white));
            return view;
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Same look as the drop-down rows, used for the closed spinner.
            TextView view = new TextView(MainActivity.this);
            view.setText(items.get(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogTextSize);
    		view.setTextColor(context.getResources().getColor(R.color.black));
    		view.setGravity(Gravity.CENTER_HORIZONTAL);
    		view.setPadding(padding, padding, padding, padding);
    		view.setBackgroundColor(context.getResources().getColor(R.color.white));
            return view;
        }
    }
}
