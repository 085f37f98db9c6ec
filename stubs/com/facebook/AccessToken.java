// Stand-in for Facebook SDK AccessToken: nobody logs in here, so there is no current token.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() { return token; }

    public String getUserId() { return userId; }

    public boolean isExpired() { return new Date().after(expires); }
}
