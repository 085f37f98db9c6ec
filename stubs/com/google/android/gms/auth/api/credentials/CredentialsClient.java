// Stand-in for Play services CredentialsClient: the hint picker intent opens nothing here.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class CredentialsClient {
    private final Context context;

    CredentialsClient(Context context) {
        this.context = context;
    }

    public PendingIntent getHintPickerIntent(HintRequest request) {
        return PendingIntent.getActivity(context, 0, new Intent("com.google.android.gms.auth.api.credentials.PICKER"), PendingIntent.FLAG_IMMUTABLE);
    }
}
