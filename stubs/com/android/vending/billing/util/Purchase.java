/*
 * Stand-in for the billing helper's purchase.
 */
package com.android.vending.billing.util;

public final class Purchase
{
    private final String sku;

    /**
     * Only the sku is kept, where the helper's Purchase parses JSON.
     */
    Purchase( String sku )
    {
        this.sku = sku;
    }

    public String getSku()
    {
        return sku;
    }
}
