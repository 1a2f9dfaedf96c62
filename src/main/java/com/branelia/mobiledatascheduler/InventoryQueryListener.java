package com.branelia.mobiledatascheduler;

import com.a.a.a.a.o;
import com.a.a.a.a.p;
import com.a.a.a.a.q;

final class InventoryQueryListener
    implements o
{
    final MobileDataScheduler activity;

    InventoryQueryListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    /**
     * On a successful inventory query, consumes the "test01" purchase using the activity's consume
     * listener.
     */
    public final void a( p result, q inventory )
    {
        if ( !result.b() )
        {
            activity.billingHelper.a( inventory.a( "test01" ), activity.consumeListener );
        }
    }
}
