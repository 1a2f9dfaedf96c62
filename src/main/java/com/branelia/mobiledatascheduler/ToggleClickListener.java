/*
 * Turns the scheduler service on or off from a ToggleButton. The button's checked state is stored
 * as the enabled flag, the screen-state listener is told settings changed, and a toast reports the
 * new state. A sticky broadcast then carries the state under the inside-update action, before the
 * activity refreshes its service state and views.
 */
package com.branelia.mobiledatascheduler;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.util.DebugLog;
import com.branelia.mobiledatascheduler.util.SettingsStore;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;

final class ToggleClickListener
    implements View.OnClickListener
{
    final MobileDataScheduler activity;

    ToggleClickListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onClick( View view )
    {
        DebugLog.trace();
        // The cast requires this listener to be attached only to a ToggleButton; any other view
        // type throws ClassCastException here.
        boolean flag = ( (ToggleButton) view ).isChecked();
        SettingsStore.setServiceEnabled( activity.getApplicationContext(), flag );
        MobileDataSchedulerScreenStateListener.setSettingsChanged( true );
        Toast.makeText( activity, activity.getString( flag ? R.string.started : R.string.stopped ), Toast.LENGTH_SHORT ).show();
        Intent intent = new Intent();
        intent.setAction( Constants.updateWidgetFromInsideAction );
        intent.putExtra( "isServiceStatus", flag );
        // Because the broadcast is sticky, a receiver that registers later still gets the last
        // on/off value under isServiceStatus.
        activity.getApplicationContext().sendStickyBroadcast( intent );
        activity.refreshServiceState();
        activity.refreshViews();
    }
}
