/*
 * Save button handler. It persists the form through the activity only when isInputValid passes,
 * then tells the screen-state listener that settings changed and shows a long confirmation toast.
 * Invalid input leaves stored settings untouched.
 */
package com.branelia.mobiledatascheduler;

import android.view.View;
import android.widget.Toast;

import com.branelia.mobiledatascheduler.util.DebugLog;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;

final class SaveClickListener
    implements View.OnClickListener
{
    final MobileDataScheduler activity;

    SaveClickListener( MobileDataScheduler mobiledatascheduler )
    {
        activity = mobiledatascheduler;
    }

    public final void onClick( View view )
    {
        if ( activity.isInputValid() )
        {
            DebugLog.trace();
            MobileDataScheduler.saveSettings( activity );
            MobileDataSchedulerScreenStateListener.setSettingsChanged( true );
            Toast.makeText( activity, activity.getString( R.string.saved ), Toast.LENGTH_LONG ).show();
        }
    }
}
