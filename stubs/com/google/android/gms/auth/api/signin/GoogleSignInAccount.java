// Stand-in for Play services GoogleSignInAccount. No account ever signs in here, so none is made.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public abstract class GoogleSignInAccount {
    public abstract String getId();

    public abstract String getIdToken();

    public abstract String getEmail();

    public abstract String getGivenName();

    public abstract String getFamilyName();

    public abstract Uri getPhotoUrl();

    public abstract boolean isExpired();
}
