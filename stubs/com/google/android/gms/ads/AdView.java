/*
 * Stand-in for AdMob's banner. There is no ad network here, so every load reports a network error
 * to the listener; the layout draws the banner as a plain solid placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    private AdListener adListener;

    public AdView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public void setAdListener( AdListener listener )
    {
        adListener = listener;
    }

    public void loadAd( AdRequest request )
    {
        // Always fails; throws with no listener set, unlike AdMob.
        post( () -> adListener.onAdFailedToLoad( AdRequest.ERROR_CODE_NETWORK_ERROR ) );
    }
}
