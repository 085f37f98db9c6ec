/*
 * Reacts to the power save broadcast. It logs the broadcast, makes sure the shared preferences
 * exist, switches the long alarm off through LongAlarmManager and logs "over" when done. Any
 * exception is logged and ends the call.
 */
package zenrelor.aura.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hn.AppLogger;

import in.SdkPreferences;

import jn.LongAlarmManager;

/**
 * Broadcast receiver for power save mode; turns the long alarm off.
 */
public class PowerSaveModeReceiver extends BroadcastReceiver {
    Context context;
    /**
     * Builds LongAlarmManager from the field, so onReceive must assign this.context before calling
     * it. setEnabled is called with false.
     */
    private void setLongAlarmEnabled(Boolean enabled) {
        LongAlarmManager longAlarmManager = new LongAlarmManager(this.context);
        longAlarmManager.setEnabled(false);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context=context;
            AppLogger.log(8, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "PowerSaveModeReceiver", "Power Save Mode is Received.", this.context);
            if(AppLogger.prefs==null)
            {
                AppLogger.prefs = new SdkPreferences(context, false);

            }
            setLongAlarmEnabled(false);
            AppLogger.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "PowerSaveModeReceiver", "over", this.context);

        } catch (Exception e) {
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "PowerSaveModeReceiver", "Power Save Mode  Gate Problem", context);
        }
    }
}
