/*
 * Tracks Wi-Fi and mobile state after connectivity broadcasts. onReceive ensures the shared
 * preferences exist and calls checkNetworkConnections, which stores the mobile state directly. For
 * a connected Wi-Fi entry it starts an InternetCheckTask that resolves the API host by DNS, and
 * when that ends, onConnectionRestored logs both stored flags. A connected mobile entry logs them
 * at once through logNetworkStatus.
 */
package zenrelor.aura.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import fn.ConnectionCallback;

import hn.AppLogger;

import in.SdkPreferences;

import java.net.InetAddress;
import java.net.URL;

public class NetworkChangeReceiver extends BroadcastReceiver implements ConnectionCallback {

    /**
     * Assigned in onReceive after the gate check. checkNetworkConnections and the task's log calls
     * read it.
     */
    Context context;
    private static String logTag="Network Change Receiver";
    /**
     * Static and shared across instances. It is cleared once checkNetworkConnections returns,
     * which can be before the DNS lookup finishes.
     */
    public static Boolean isProcessing=false;

    /**
     * Performs only a DNS lookup, with no HTTP request, on a background thread. The callback given
     * here is the enclosing receiver.
     */
    public class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {

        private ConnectionCallback callback;

        public InternetCheckTask(ConnectionCallback callback) {
            this.callback = callback;
        }

        // Resolves the API host and stores the outcome as the Wi-Fi state
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String host = new URL("https://api.example/").getHost();
                InetAddress ipAddr = InetAddress.getByName(host);
                // An InetAddress never equals a String, so any lookup that returns stores true. A
                // failed lookup throws and stores false.
                Boolean status=!ipAddr.equals("");
                AppLogger.prefs.setIsWifiConnected(status);
                String stts=String.valueOf(status);
            }
            catch (Exception e) {
                // A failed lookup, such as an unknown host, clears the Wi-Fi flag and logs the
                // exception text.
                AppLogger.prefs.setIsWifiConnected(false);
                AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()),
                        logTag, e.toString(), NetworkChangeReceiver.this.context);
            }
            Boolean status = false;
            return status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground has written the Wi-Fi flag, so the
            // status logged next reflects the lookup.
            callback.onConnectionRestored(NetworkChangeReceiver.this.context);
        }
    }

    @Override
    public void onConnectionRestored(Context context) {
        boolean isRegistered = false;

        if (AppLogger.prefs.getWifiConnected() || AppLogger.prefs.getMobileConnected()) {
            isRegistered=AppLogger.prefs.getRegistered();
        }

        AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), logTag, "{\"Wifi Status\":\""+AppLogger.prefs.getWifiConnected()+"\",\"3G Status\" :\""+AppLogger.prefs.getMobileConnected()+"\"}", this.context);
    }

    /**
     * Produces the same log line as onConnectionRestored and is called straight from the mobile
     * branch, where no lookup is made.
     */
    public void logNetworkStatus(Context context) {
        boolean isRegistered = false;
        if (AppLogger.prefs.getWifiConnected() || AppLogger.prefs.getMobileConnected()) {
            isRegistered=AppLogger.prefs.getRegistered();
        }
        AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), logTag, "{\"Wifi Status\":\""+AppLogger.prefs.getWifiConnected()+"\",\"3G Status\" :\""+AppLogger.prefs.getMobileConnected()+"\"}", this.context);
    }

    /**
     * Each entry is checked on its own, so with both networks connected one broadcast can log
     * twice: once at once and once after the lookup. Exceptions are swallowed, so onReceive still
     * clears its flag.
     */
    public boolean checkNetworkConnections() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager)(context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if(info!=null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            InternetCheckTask internetCheckTask = new InternetCheckTask(this);
                            internetCheckTask.execute();
                        }
                        else {
                            AppLogger.prefs.setIsWifiConnected(false);
                        }
                    }
                    if (networkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
                        if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                            AppLogger.prefs.setIsMobileConnected(true);
                            logNetworkStatus(this.context);
                        }
                        else {
                            AppLogger.prefs.setIsMobileConnected(false);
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

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Logged before the gate check, so skipped broadcasts are recorded too.
            AppLogger.log(8, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), logTag, "Network change receiver is received", context);
            if (isProcessing) {
                return;
            }
            isProcessing=true;

            if(AppLogger.prefs== null)
            {
                AppLogger.prefs = new SdkPreferences(context, false);
            }

            this.context = context;


            boolean isRegistered = AppLogger.prefs.getRegistered();
            boolean isinternet = checkNetworkConnections();
            isProcessing=false;
        } catch (Exception e) {
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), logTag, "Network Change Service Gate Problem", context);
        }
    }
}
