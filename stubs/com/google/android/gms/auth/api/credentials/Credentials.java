// Stand-in for Play services Credentials.
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;

public final class Credentials {
    private Credentials() {}

    public static CredentialsClient getClient(Activity activity) {
        return new CredentialsClient(activity);
    }
}
