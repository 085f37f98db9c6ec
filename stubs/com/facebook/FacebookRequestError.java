// Stand-in for Facebook SDK FacebookRequestError.
package com.facebook;

/**
 * Holds only the exception, unlike the SDK class, which also gives error codes and messages.
 */
public final class FacebookRequestError {
    private final FacebookException exception;

    FacebookRequestError(FacebookException exception) {
        this.exception = exception;
    }

    public FacebookException getException() {
        return exception;
    }
}
