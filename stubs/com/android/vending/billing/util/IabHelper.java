/*
 * Stand-in for the in-app billing helper. There is no Play Store here, so nothing is paid: a
 * purchase fails and the inventory owns nothing, unless a test grants the product with grant().
 */
package com.android.vending.billing.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class IabHelper
{
    static final Set<String> granted = new HashSet<String>();

    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    public interface QueryInventoryFinishedListener
    {
        void onQueryInventoryFinished( IabResult result, Inventory inventory );
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished( IabResult result, Purchase purchase );
    }

    public interface OnConsumeFinishedListener
    {
        void onConsumeFinished( IabResult result );
    }

    /**
     * For tests only: the product is paid for and owned until consumed.
     */
    public static void grant( String sku )
    {
        granted.add( sku );
    }

    public void queryInventoryAsync( QueryInventoryFinishedListener listener )
    {
        listener.onQueryInventoryFinished( new IabResult( OK ), new Inventory() );
    }

    /**
     * Calls the listener at once and ignores the request code, unlike the real helper, whose
     * result arrives after the purchase screen.
     */
    public void launchPurchaseFlow( Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener )
    {
        listener.onIabPurchaseFinished( new IabResult( granted.contains( sku ) ? OK : BILLING_UNAVAILABLE ), new Purchase( sku ) );
    }

    /**
     * Consumes an owned purchase, so that it can be bought again.
     */
    public void consumeAsync( Purchase purchase, OnConsumeFinishedListener listener )
    {
        listener.onConsumeFinished( new IabResult( purchase != null && granted.remove( purchase.getSku() ) ? OK : ITEM_NOT_OWNED ) );
    }
}
