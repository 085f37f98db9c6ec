/*
 * Keeps an ongoing-request counter, a request-id counter and the time of the last counter reset as
 * strings in a private preferences file. Each read and write is serialized on the instance.
 * Getters return -1 for a counter that was never written. resetCounters zeroes the ongoing counter
 * and stamps the reset time from AppLogger.
 */
package in;

import android.content.Context;
import android.content.SharedPreferences;

import hn.AppLogger;

public class RequestCounterStore {
    SharedPreferences prefs;

    public RequestCounterStore(Context context) {
        prefs = context.getSharedPreferences("zenrelor.aura.deviceRequestStatusPreferences", 0);
    }

    // Missing values are reported as the string "null".
    private String getValue(String keyname) {
        synchronized (this) {
            return prefs.getString(keyname, "null");
        }
    }

    /**
     * A null value is stored as the literal "null", which the getters then treat as absent and
     * report as -1.
     */
    private void putValue(String channelName, String value) {
        synchronized (this) {
            if (value != null) {
                prefs.edit().putString(channelName, value).commit();
            } else {
                prefs.edit().putString(channelName, "null").commit();
            }
        }

    }

    public void resetCounters() {
        long currentTime = AppLogger.getCurrentTime();
        // The counter and the time are written in two separate commits, counter first, so they are
        // not updated atomically.
        setOnGoingRequestCounter(0);
        setLastCounterResetTime(currentTime);
    }

    public void setOnGoingRequestCounter(int c) {
        putValue("onGoingRequestCounter", String.valueOf(c));
    }

    public void setLastCounterResetTime(long epoch) {
        putValue("LastCounterResetTime", String.valueOf(epoch));
    }

    public int getOnGoingRequestCounter() {
        String date = getValue("onGoingRequestCounter");
        if (!date.equals("null")) {
            // If a stored string is not numeric, Integer.valueOf throws NumberFormatException
            // instead of falling back to -1.
            return Integer.valueOf(date);
        }
        return -1;
    }

    public void setRequestIdCounter(int c) {
        putValue("requestIdCounter", String.valueOf(c));
    }

    public int getRequestIdCounter() {
        String date = getValue("requestIdCounter");
        if (!date.equals("null")) {
            return Integer.valueOf(date);
        }
        return -1;
    }
}
