/*
 * Reacts to geofence broadcasts. onReceive logs the trigger, stores the context in a field and
 * decodes the intent with g_2.a. When event.f() is true the intent goes to showEventToast;
 * otherwise handleGeofenceEvent walks the geofences in event.d() when event.c() is 1 or 2. Value 1
 * starts a GeofenceTriggerTask with the event's coordinates and marks the long alarm as set if it
 * is not yet; value 2 disables the long alarm. Toasts, notifications and status messages appear
 * only when AppConfig.debugMode is on.
 */
package zenrelor.aura.geofence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import app.network.GeofenceTriggerTask;

import hn.AppConfig;
import hn.AppLogger;

import java.util.List;

import jn.LongAlarmManager;

import on.NotificationHelper;

import rn.GeofenceMessageBuilder;

import un.StatusNotifier;

import vb.c_2;
import vb.g_2;

/**
 * Handles geofence transition broadcasts.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Null until onReceive assigns it. showEventToast and handleGeofenceEvent read this field
     * instead of taking a context, so they must run after that assignment.
     */
    Context context;
    public GeofenceBroadcastReceiver() {
        new Intent();
    }

    // 1 is an enter transition, 2 an exit transition
    private String transitionName(int transition) {
        // handleGeofenceEvent calls this only with 1 or 2, so "Unknown transition" never reaches
        // its details string.
        switch (transition) {
            case 1:
                return "Entered";
            case 2:
                return "Exit";
            default:
                return "Unknown transition";
        }
    }

    private void showEventToast(Intent intent) {
        g_2 event = g_2.a(intent);
        // The message is built even when debugMode is off, but it is shown only when debugMode is
        // on.
        String errorMessage = GeofenceMessageBuilder.build(context, event.b());
        if(AppConfig.debugMode) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    private void handleGeofenceEvent(g_2 event) {
        int transition = event.c();
        // Any other value skips the whole loop, so nothing is sent and the alarm state is not
        // touched.
        if (transition == 1 || transition == 2) {

            // Everything below runs once per geofence in the list, so entering two geofences in
            // one event starts two GeofenceTriggerTask runs with the same coordinates.
            for (c_2 geofence : (List<c_2>) event.d()) {
                String transitionName = transitionName(transition);
                Location location = event.e();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                String details = transitionName + " : " + geofence.a() + " lat: " + latitude + " long: " + longitude;

                if(AppConfig.debugMode) {
                    NotificationHelper notificationHelper = new NotificationHelper(context);
                    notificationHelper.show(details, Integer.valueOf(geofence.a()));
                }


                if (transition==1) {
                    GeofenceTriggerTask geofenceTriggerTask = new GeofenceTriggerTask(this.context, true, AppLogger.getSuffix(), latitude, longitude);
                    geofenceTriggerTask.execute(new Void[0]);
                    if(AppConfig.debugMode) {
                        Toast.makeText(context, "Geofence makes FMR", Toast.LENGTH_LONG).show();
                    }
                }
                else if (transition==2) {
                    if(AppConfig.debugMode) {
                        Toast.makeText(context, "Geofence stops FLR", Toast.LENGTH_LONG).show();
                    }
                    new LongAlarmManager(context).setEnabled(false);
                }

                if (transition==1) {
                    LongAlarmManager lm=new LongAlarmManager(context);
                    // This check only chooses between two debug messages and decides whether to
                    // call setAlarmSet(true). That call is made only when isAlarmSet reports
                    // false.
                    if(lm.isAlarmSet(context)){
                        if(AppConfig.debugMode) {
                            StatusNotifier statusNotifier = new StatusNotifier(context, "geofencetriggerfmr", "geofencetriggerfmr");
                            statusNotifier.showStatus("FMR Status Check in Geofence Enter Trigger", "Long alarm is already set", 25232);
                        }
                    }
                    else {
                        lm.setAlarmSet(true);
                        if(AppConfig.debugMode) {
                            StatusNotifier statusNotifier = new StatusNotifier(context, "geofencetriggerfmr", "geofencetriggerfmr");
                            statusNotifier.showStatus("FMR Status Check in Geofence Enter Trigger", "Long alarm is NOT set. It will be set from Geofence", 25232);
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A failure while logging is swallowed so that the event is still processed.
            AppLogger.log(8, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()),
                    "GeofenceCastReceiver", "Geofence Triggered", context);
        } catch (Exception e) {

        }
        this.context=context;
        g_2 event = g_2.a(intent);
        // When f() is true the event never reaches handleGeofenceEvent, so no task starts and the
        // alarm is left as it was.
        if (event.f()) {
            showEventToast(intent);
        } else {
            handleGeofenceEvent(event);
        }
    }
}
