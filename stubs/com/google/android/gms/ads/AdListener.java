/*
 * Stand-in for AdMob's ad listener (no ad network here): the callback that AdView calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
    /**
     * Only the failure callback; AdMob's listener also has loaded and opened ones.
     */
    public void onAdFailedToLoad( int errorCode )
    {
    }
}
