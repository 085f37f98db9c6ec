/*
 * Updates stored location-provider state whenever the provider configuration changes. onReceive
 * ensures the shared preferences exist, reads the GPS and network providers, stores both flags and
 * logs a summary. When the network provider is off, the last stored latitude, longitude and
 * accuracy are also reset. A static flag makes a call that arrives while another is in progress
 * return early.
 */
package zenrelor.aura.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import hn.AppLogger;

import in.SdkPreferences;

public class LocationProviderChangeReceiver extends BroadcastReceiver {
    private Context context;
    /**
     * Static and shared by every instance. It is set before the work and cleared after the inner
     * try, which swallows its own failures, so a provider query that throws still lets the flag
     * clear.
     */
    public static Boolean isRunning = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (isRunning) {
                return;
            }
            isRunning=true;
            this.context=context;
            // Registration and connection states are only read here; the results are not used
            if(AppLogger.prefs==null) {
                AppLogger.prefs = new SdkPreferences(context, false);
                AppLogger.prefs.getRegistered().booleanValue();
            }
            else if (!AppLogger.prefs.getRegistered() && !AppLogger.prefs.getWifiConnected()) {
                AppLogger.prefs.getMobileConnected().booleanValue();
            }
            try {
                String status = "";
                LocationManager locationManager;
                locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (gpsEnabled) {
                    AppLogger.prefs.setIsGpsEnabled(true);
                    status += "{ \"GPS provider\" : \"true\"";
                } else {
                    AppLogger.prefs.setIsGpsEnabled(false);
                    status += "{ \"GPS provider\" : \"false\"";
                }

                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (networkEnabled) {
                    AppLogger.prefs.setIsNetworkBasedLocationEnabled(true);
                    status += ", \"Network provider\" : \"true\" }";
                } else {
                    AppLogger.prefs.setIsNetworkBasedLocationEnabled(false);
                    status += ", \"Network provider\" : \"false\" }";
                    // Only the network provider controls this reset. With GPS on and network off,
                    // the log reads { "GPS provider" : "true", "Network provider" : "false" } and
                    // the last position is cleared.
                    clearProviderStatus();

                }

                AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Location Provider Change", status, this.context);
            } catch (Exception e) {

            }

            isRunning = false;
        } catch (Exception e) {
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Location Provider Change", "Location Provide Change Service Gate Problem", context);
        }
    }

    /**
     * Writes the text "null" rather than Java null, the same marker BootUpReceiver writes for an
     * unknown position.
     */
    private void clearProviderStatus (){
        AppLogger.prefs.setLastLat("null");
        AppLogger.prefs.setLastLon("null");
        AppLogger.prefs.setLocationAccuracy("null");
    }
}
