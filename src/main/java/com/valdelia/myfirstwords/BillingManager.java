/*
 * Wraps a BillingHelper to unlock an ad-free mode in MainActivity through one in-app product.
 * setUp builds the helper with the joined key and starts setup, which runs asynchronously; when
 * setup finishes and ads are not already removed, it queries the inventory, and inventoryListener
 * marks the activity purchased if the product is owned. launchPurchaseFlow starts a purchase whose
 * outcome reaches purchaseListener, and the activity result for that flow is passed to the helper
 * through handleActivityResult. Every callback returns early once dispose has set billingClient to
 * null, the shared state that marks teardown.
 */
package com.valdelia.myfirstwords;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.inapp.billing.util.BillingHelper;
import com.inapp.billing.util.BillingResult;
import com.inapp.billing.util.Inventory;
import com.inapp.billing.util.Purchase;

public class BillingManager {
    private static final String LOG_TAG = "BillingManager";

     /**
      * The activity whose adsRemoved, adsHidden and adsRow fields the callbacks read and write.
      */
     MainActivity activity;
     /**
      * Null before setUp and after dispose, and the callbacks treat null as disposed and return
      * early.
      */
     BillingHelper billingClient;

    /**
     * Filled in the constructor by joining the four parts in order 1 to 4, and handed to the
     * helper in setUp.
     */
    String publicKey="";
     String publicKeyPart1 = "YOUR_PLAY_LICENSE_KEY_PART_1";
     String publicKeyPart2 = "YOUR_PLAY_LICENSE_KEY_PART_2";
     String publicKeyPart3 = "YOUR_PLAY_LICENSE_KEY_PART_3";
     String publicKeyPart4 ="YOUR_PLAY_LICENSE_KEY_PART_4";

     /**
      * The product id that the purchase flow buys and the inventory looks up; purchases with any
      * other SKU are ignored.
      */
     String noAdsSku = "no_ad";

    public BillingManager(MainActivity activity){
        this.activity = activity;
        publicKey = publicKeyPart1 + publicKeyPart2 + publicKeyPart3 + publicKeyPart4;
    }




    /**
     * In-App Billing Initialization
     */
    public void setUp() {

        // Initialize Play Billing.
        billingClient = new BillingHelper(activity, publicKey);
        // Setup completes through this callback, so the inventory query is issued from inside it
        // rather than straight after startSetup.
        billingClient.startSetup(new BillingHelper.SetupListener() {

            @Override
            public void onSetupFinished(BillingResult result) {

                Log.i(LOG_TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    Log.d("Problem", "Problem setting up In-app Billing: " + result);
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (billingClient == null) return;

                Log.i(LOG_TAG, "Setup successful");

                // Skips the query when adsRemoved is already true, so an owned purchase is not
                // checked again.
                if (activity.adsRemoved == false) {
                    Log.i(LOG_TAG, "Querying inventory.");
                    try {

                            billingClient.queryInventory(inventoryListener);
                    } catch (Exception ex) {
                        // If the query throws, ads are hidden for this session through adsHidden
                        // instead of staying on screen; adsRow is null-checked first.
                        activity.adsHidden = true;
                        if (activity.adsRow != null) activity.adsRow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Returns false when billing was never set up or was disposed, telling the caller that billing
     * did not handle the result; otherwise it returns the helper's own answer.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingClient == null) {
            return false;
        }
        return billingClient.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * Purchase verification hook; currently accepts every purchase.
     */
    boolean isPurchaseValid(Purchase purchase) {
        return true;

    }





    /**
     * Listeners
     */



    // Listener for Purchases completion
    BillingHelper.PurchaseListener purchaseListener
            = new BillingHelper.PurchaseListener() {
        // Runs when the flow started by launchPurchaseFlow ends; it returns early on disposal, on
        // failure or on a purchase rejected by isPurchaseValid.
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.i("", "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingClient == null) return;
            if (result.isFailure()) {
                return;
            }
            if (!isPurchaseValid(purchase)) {
                return;
            }


            // Only the no_ad SKU marks the activity purchased and hides the ad row.
            if (purchase.getSku().equals(noAdsSku)) {
                activity.setPurchased();
                activity.adsRow.setVisibility(View.INVISIBLE);
                Log.i(LOG_TAG, "Congratulating user for purchase.");
            }
        }
    };

    // Listener for Inventory completion
    BillingHelper.InventoryListener inventoryListener =
            new BillingHelper.InventoryListener() {
                // Sets adsRemoved from the owned purchase: true only when a no_ad purchase exists
                // and passes isPurchaseValid, so a null purchase gives false. A failed query
                // changes nothing.
                public void onInventoryQueried(BillingResult result, Inventory inventory) {
                    Log.i(LOG_TAG, "Query inventory finished.");

                    // have we been disposed of in the meantime? if so, quit.
                    if (billingClient == null) return;
                    if (result.isFailure()) {

                    } else {

                        Log.i(LOG_TAG, "Query inventory was successful.");
                        Purchase purchase = inventory.getPurchase(noAdsSku);
                        activity.adsRemoved = (purchase != null && isPurchaseValid(purchase));
                        Log.i(LOG_TAG,  "User is " + (activity.adsRemoved == true ? "No Ad" : "Ad") );

                        if (activity.adsRemoved == true) {
                            activity.setPurchased();
                            activity.adsRow.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            };

    public void launchPurchaseFlow(){
        try {
            // Request code 10001 tags this flow's activity result, which reaches the helper
            // through handleActivityResult; the extra payload is an empty string.
            billingClient.launchPurchaseFlow(activity, noAdsSku, 10001,
                    purchaseListener, "");
        } catch (Exception ex) {
            // A throw here, for example a NullPointerException when billingClient is still null
            // because setUp has not run, hides ads for the session in the same way as a failed
            // inventory query.
            activity.adsHidden = true;
            if (activity.adsRow != null) activity.adsRow.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Can be called more than once: the null check skips the helper's dispose after the first
     * call, and clearing the field makes any pending callback return early.
     */
    public void dispose() {

        if (billingClient != null) {
            billingClient.dispose();
        }
        billingClient = null;
    }

}
