// Stand-in for Play services HintRequest.
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    private HintRequest() {}

    public static final class Builder {
        /**
         * The flag is dropped; the built request is empty.
         */
        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
