// Stand-in for Play services SmsRetrieverClient: listening starts at once; an SMS arrives only as a SMS_RETRIEVED_ACTION broadcast.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {}

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forResult(null);
    }
}
