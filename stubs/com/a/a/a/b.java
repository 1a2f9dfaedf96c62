/*
 * Stand-in for the in-app billing service's interface (no Play Store here): a binding that
 * carries no binder gives no service.
 */
package com.a.a.a;

import android.os.IBinder;

public final class b
{
    public static b a( IBinder binder )
    {
        return binder == null ? null : new b();
    }
}
