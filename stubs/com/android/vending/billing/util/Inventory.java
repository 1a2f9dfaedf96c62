/*
 * Stand-in for the billing helper's inventory: it owns the granted products.
 */
package com.android.vending.billing.util;

public final class Inventory
{
    /**
     * The purchase of that product, or null when it isn't owned.
     */
    public Purchase getPurchase( String sku )
    {
        // Returns a new Purchase on each call, where the helper's Inventory returns its stored
        // one.
        return IabHelper.granted.contains( sku ) ? new Purchase( sku ) : null;
    }
}
