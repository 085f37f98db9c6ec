// Stand-in for Adjust SDK: attribution tracking is not sent anywhere.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

public final class Adjust {
    private Adjust() {}

    public static void onCreate(AdjustConfig config) {}

    public static void onResume() {}

    public static void onPause() {}

    public static void appWillOpenUrl(Uri url, Context context) {}

    public static void setPushToken(String token, Context context) {}
}
