// Stand-in for Adjust SDK AdjustLinkResolution: no redirects can be followed offline, so a link resolves to itself.
package com.adjust.sdk;

import android.net.Uri;

public final class AdjustLinkResolution {
    public interface AdjustLinkResolutionCallback {
        void resolvedLinkCallback(Uri resolvedLink);
    }

    private AdjustLinkResolution() {}

    public static void resolveLink(String url, String[] resolveUrlSuffixArray, AdjustLinkResolutionCallback callback) {
        callback.resolvedLinkCallback(url == null ? null : Uri.parse(url));
    }
}
