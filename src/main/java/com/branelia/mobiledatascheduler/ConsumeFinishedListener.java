package com.branelia.mobiledatascheduler;

import com.a.a.a.a.k;
import com.a.a.a.a.p;

final class ConsumeFinishedListener
    implements k
{
    final MobileDataScheduler activity;

    ConsumeFinishedListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    /**
     * The consume result is read but not acted on here.
     */
    public final void a( p result )
    {
        result.a();
    }
}
