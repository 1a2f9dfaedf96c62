package com.branelia.mobiledatascheduler;

import com.a.a.a.a.m;
import com.a.a.a.a.p;
import com.a.a.a.a.r;

final class ProductPurchaseListener
    implements m
{
    final MobileDataScheduler activity;

    ProductPurchaseListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    /**
     * Fires onProductPurchased only for a successful result whose product id is "test01".
     */
    public final void a( p result, r purchase )
    {
        if ( !result.b() && purchase.a().equals( "test01" ) )
        {
            activity.onProductPurchased();
        }
    }
}
