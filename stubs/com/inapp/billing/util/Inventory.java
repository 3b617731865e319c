package com.inapp.billing.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper's inventory: the SKUs owned when it was queried.
 */
public class Inventory {
    private final Set<String> ownedSkus;

    public Inventory(Set<String> ownedSkus) {
        this.ownedSkus = new HashSet<String>(ownedSkus);
    }

    /** The purchase of an owned SKU, or null. */
    public Purchase getPurchase(String sku) {
        return ownedSkus.contains(sku) ? new Purchase(sku) : null;
    }
}
