// Stand-in for Firebase Analytics: nothing is sent or kept.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * No name or parameter checks; Firebase validates and drops invalid events.
     */
    public void logEvent(String name, Bundle params) {}

    public void setUserId(String id) {}

    public void setUserProperty(String name, String value) {}

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {}
}
