/*
 * Resets and rebuilds stored device state after boot. onReceive makes sure the shared preferences
 * exist and puts location, beacon, view and connection values back to defaults. It then starts the
 * long alarm, starts services through ServiceStarter, and probes the networks and location
 * providers, which write fresh values over those defaults. A connected Wi-Fi entry gets an HTTP
 * check whose onPostExecute calls onConnectionRestored, while the mobile branch calls
 * scheduleLongAlarm directly. Both paths end in setLongAlarm, so startAlarm can run several times
 * for one boot.
 */
package zenrelor.aura.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import fn.ConnectionCallback;

import hn.AppConfig;
import hn.AppLogger;

import in.SdkPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import jn.LongAlarmManager;

import qn.ServiceStarter;

public class BootUpReceiver extends BroadcastReceiver implements ConnectionCallback {
    /**
     * Set at the start of onReceive. Every helper and the inner task read it, so none of them may
     * run before that.
     */
    private Context context;

    /**
     * Stores each provider as a boolean preference and logs a JSON-like summary. With GPS on and
     * network off, the logged text is { "GPS provider" : "true", "Network provider" : "false" }.
     */
    private void logLocationProviders(){
        try {

            String status = "";
            LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);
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
            }
            else {
                AppLogger.prefs.setIsNetworkBasedLocationEnabled(false);
                status += ", \"Network provider\" : \"false\" }";
            }

            AppLogger.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", status, this.context);
        } catch(Exception e) {

        }
    }

    /**
     * Wi-Fi and mobile entries are handled independently, so a device with both connected starts
     * the HTTP check and also schedules the long alarm. An unusable entry of either kind clears
     * its flag and still starts the alarm. Any exception is swallowed.
     */
    private boolean hasInternetConnection() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager)(this.context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if(info!=null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            // Connected Wi-Fi is confirmed with an HTTP request. The Wi-Fi flag is
                            // set inside the task, and the alarm starts only after the task
                            // finishes.
                            BootUpReceiver.ConnectivityCheckTask connectivityCheckTask = new BootUpReceiver.ConnectivityCheckTask(this);
                            connectivityCheckTask.execute();
                        }
                        else {
                            AppLogger.prefs.setIsWifiConnected(false);
                            setLongAlarm(false);
                        }
                    }
                    if (networkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
                        if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            AppLogger.prefs.setIsMobileConnected(true);
                            scheduleLongAlarm(this.context);
                        }
                        else {
                            AppLogger.prefs.setIsMobileConnected(false);
                            setLongAlarm(false);
                        }
                    }
                }
            }
            return false;
        }
        catch (Exception e) {
            String error = e.toString();
        }
        return false;
    }

    /**
     * Starts the alarm before the preferences null check. setUp only controls whether the Wi-Fi
     * flag is then set to true, and every call in this class passes false.
     */
    private void setLongAlarm(boolean setUp) {
        try {
            LongAlarmManager longAlarmManager = new LongAlarmManager(this.context);
            longAlarmManager.startAlarm(this.context);
            if(AppLogger.prefs == null) {
                AppLogger.prefs = new SdkPreferences(this.context, false);
            }
            if (setUp) {
                AppLogger.prefs.setIsWifiConnected(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnectionRestored(Context context) {
        AppLogger.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "it will set long alarm", context);
        setLongAlarm(false);
    }


    /**
     * Runs one HTTP request on a background thread and reports back on the main thread through its
     * ConnectionCallback, which here is the enclosing receiver.
     */
    public class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {

        private ConnectionCallback callback;

        public ConnectivityCheckTask(ConnectionCallback callback) {
            this.callback = callback;
        }

        // Checks that the API host answers with HTTP 200
        @Override
        protected Boolean doInBackground(Void... params) {
            HttpURLConnection urlc = null;
            try {
                // The connection is wrapped by Firebase Performance Monitoring. The connect step
                // gives up after 1500 ms, and "Connection: close" asks for the socket to be closed
                // after the reply.
                urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL("https://api.example/").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                // Only a 200 sets the Wi-Fi flag. Any other status leaves the flag as it was,
                // which after the boot reset is false.
                if(urlc.getResponseCode()==200) {
                    AppLogger.prefs.setIsWifiConnected(true);
                }
                return (urlc.getResponseCode() == 200);

            } catch (IOException e) {
                // An I/O failure is logged and clears the Wi-Fi flag, and the finally block still
                // disconnects.
                AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "Error checking internet connection", BootUpReceiver.this.context);
                AppLogger.prefs.setIsWifiConnected(false);
            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground has written the Wi-Fi flag, so the
            // callback sees the updated value.
            callback.onConnectionRestored(BootUpReceiver.this.context);
        }
    }

    /**
     * Has the same effect as onConnectionRestored. The mobile branch uses it because that branch
     * makes no HTTP check.
     */
    public void scheduleLongAlarm(Context context) {
        AppLogger.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "it will set long alarm", context);
        setLongAlarm(false);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context=context;
            if(AppConfig.debugMode) {
                Toast.makeText(context, "BOOT UP RECEIVER", Toast.LENGTH_LONG).show();
            }

            AppLogger.log(8, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", " Boot up receiver is received", this.context);
            AppLogger.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", " Boot is completed", this.context);
            // Both branches write the same defaults; the first also creates the shared preferences
            // in AppLogger.prefs for later receivers. Positions and floor get the text "null" and
            // the mall id gets "0", not Java null.
            if (AppLogger.prefs== null) {
                try {
                    AppLogger.prefs = new SdkPreferences(this.context, false);
                    AppLogger.prefs.setAvailableLocationService(false);
                    AppLogger.prefs.setInAvm(false);
                    AppLogger.prefs.setMallId("0");
                    AppLogger.prefs.setIsBeaconEmitting(false);
                    AppLogger.prefs.setIsWebViewOpened(false);
                    AppLogger.prefs.setIsGpsEnabled(false);
                    AppLogger.prefs.setIsNetworkBasedLocationEnabled(false);
                    AppLogger.prefs.setIsWifiConnected(false);
                    AppLogger.prefs.setIsMobileConnected(false);
                    AppLogger.prefs.setLastDetailedLat("null");
                    AppLogger.prefs.setLastDetailedLon("null");
                    AppLogger.prefs.setLastLat("null");
                    AppLogger.prefs.setLastLon("null");
                    AppLogger.prefs.setFloor("null");

                }
                catch (Exception ee){
                    AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "Something went wrong : "+ee.toString(), this.context);

                }
            }
            else {
                try {
                    AppLogger.prefs.setAvailableLocationService(false);
                    AppLogger.prefs.setInAvm(false);
                    AppLogger.prefs.setMallId("0");
                    AppLogger.prefs.setIsBeaconEmitting(false);
                    AppLogger.prefs.setIsWebViewOpened(false);
                    AppLogger.prefs.setIsGpsEnabled(false);
                    AppLogger.prefs.setIsNetworkBasedLocationEnabled(false);
                    AppLogger.prefs.setIsWifiConnected(false);
                    AppLogger.prefs.setIsMobileConnected(false);
                    AppLogger.prefs.setLastDetailedLat("null");
                    AppLogger.prefs.setLastDetailedLon("null");
                    AppLogger.prefs.setLastLat("null");
                    AppLogger.prefs.setLastLon("null");
                    AppLogger.prefs.setFloor("null");

                }
                catch (Exception ee){
                    AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "Something went wrong : "+ee.toString(), this.context);

                }
            }
            // The defaults above are written first, so hasInternetConnection and
            // logLocationProviders replace the connection and provider flags with current values.
            // The long alarm is started here once, whatever the network state.
            setLongAlarm(false);
            ServiceStarter serviceStarter = new ServiceStarter(context);
            serviceStarter.start();
            hasInternetConnection();
            logLocationProviders();
        } catch (Exception e) {
            // An exception from any step above, ServiceStarter included, skips the remaining steps
            // and is only logged.
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "BootUp Receiver Service Gate Problem", context);
        }
    }
}
