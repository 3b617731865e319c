package com.inapp.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper; no store is reached. Setup succeeds, the inventory
 * holds only the SKUs marked owned, and a purchase answers unpaid unless its SKU is owned.
 * Nothing is owned unless a test's own call to setOwned says so.
 */
public class BillingHelper {
    private static final Set<String> ownedSkus = new HashSet<String>();

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryQueried(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: marks a SKU owned, or no longer owned, in the store this stands in for. */
    public static void setOwned(String sku, boolean owned) {
        if (owned) ownedSkus.add(sku);
        else ownedSkus.remove(sku);
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(true, "Setup successful"));
    }

    public void queryInventory(InventoryListener listener) {
        listener.onInventoryQueried(new BillingResult(true, "Inventory queried"), new Inventory(ownedSkus));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseListener listener, String payload) {
        if (ownedSkus.contains(sku)) {
            listener.onPurchaseFinished(new BillingResult(true, "Purchased " + sku), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new BillingResult(false, "Not paid: " + sku), null);
        }
    }

    /** No purchase flow waits for an activity result here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
