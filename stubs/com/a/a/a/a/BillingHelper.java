/*
 * Stand-in for the in-app billing helper. There is no Play Store here, so nothing is paid: a
 * purchase fails and the inventory owns nothing, unless a test grants the product with grant().
 */
package com.a.a.a.a;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class BillingHelper
{
    static final Set<String> granted = new HashSet<String>();

    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    /**
     * For tests only: the product is paid for and owned until consumed.
     */
    public static void grant( String sku )
    {
        granted.add( sku );
    }

    /**
     * Queries the inventory.
     */
    public void a( o listener )
    {
        listener.a( new p( OK ), new q() );
    }

    /**
     * Buys the product.
     */
    public void a( Activity activity, String sku, int requestCode, m listener )
    {
        listener.a( new p( granted.contains( sku ) ? OK : BILLING_UNAVAILABLE ), new r( sku ) );
    }

    /**
     * Consumes an owned purchase, so that it can be bought again.
     */
    public void a( r purchase, k listener )
    {
        listener.a( new p( purchase != null && granted.remove( purchase.a() ) ? OK : ITEM_NOT_OWNED ) );
    }
}
