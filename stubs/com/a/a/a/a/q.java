/*
 * Stand-in for the billing helper's inventory: it owns the granted products.
 */
package com.a.a.a.a;

public final class q
{
    /**
     * The purchase of that product, or null when it isn't owned.
     */
    public r a( String sku )
    {
        return BillingHelper.granted.contains( sku ) ? new r( sku ) : null;
    }
}
