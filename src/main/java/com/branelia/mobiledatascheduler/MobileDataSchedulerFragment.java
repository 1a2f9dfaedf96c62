/*
 * Fragment whose view is the activity layout inflated into the given container. attachToRoot is
 * false so the fragment manager, not the inflater, attaches it.
 */
package com.branelia.mobiledatascheduler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MobileDataSchedulerFragment extends Fragment
{

    public final View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle )
    {
        return layoutinflater.inflate( R.layout.activity_mobile_data_scheduler, viewgroup, false );
    }
}
