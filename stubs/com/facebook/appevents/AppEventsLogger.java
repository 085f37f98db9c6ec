// Stand-in for Facebook SDK AppEventsLogger: events are not sent or kept.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {
    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {}

    public void logEvent(String eventName, Bundle parameters) {}
}
