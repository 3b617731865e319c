package com.valdelia.myfirstwords;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valdelia.myfirstwords.mg.R;

/**
 * The rate promotion: decides at start whether the back key on the menu shows the rate picture
 * dialog, which MainActivity.buildBackDialog builds from the pictures loaded here.
 */
public class PromoDialog {
	/** A new code clears the earlier answers, so that every user is asked again. */
	static final int PROMO_CODE = 1;
	/** After this many refusals the rate picture dialog is no longer built. */
	static final int MAX_NO_COUNT = 3;

	public static String marketUrlPrefix = "market://details?id=";
	public static String packageName = "com.valdelia.myfirstwords.mg";
	/**
	 * Built once when the class loads; assigning marketUrlPrefix or packageName later leaves
	 * rateUrl unchanged.
	 */
	public static String rateUrl = marketUrlPrefix + packageName;
	public static Bitmap rateImage;
	public static Bitmap yesButtonImage;
	public static Bitmap noButtonImage;

	MainActivity activity;

	public PromoDialog(MainActivity activity) {
		this.activity = activity;
	}

	public void checkPromoCode() {
		// Runs before the check below, so a changed code clears the earlier answers before they
		// are read.
		if (activity.getCode() != PROMO_CODE) {
			activity.resetChoice();
			activity.saveCode(PROMO_CODE);
		}
		if ((activity.getChoiceType() == 0) && (activity.getNoCount() < MAX_NO_COUNT)) {
			// Decoded only when the dialog is built; otherwise these static fields keep whatever
			// they held before.
			rateImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.rate);
			yesButtonImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.yes);
			noButtonImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no);
			activity.buildBackDialog();
		}
	}
}
