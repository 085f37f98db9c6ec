// Stand-in for Google Places SDK entry point: there is no Places server here, so the key is not used.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private Places() {}

    public static void initialize(Context context, String apiKey) {}
}
