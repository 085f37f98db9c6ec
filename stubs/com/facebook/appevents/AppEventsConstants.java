// Stand-in for Facebook SDK AppEventsConstants.
package com.facebook.appevents;

/**
 * Only three of the SDK's event parameter names; the SDK class defines many more.
 */
public final class AppEventsConstants {
    public static final String EVENT_PARAM_CONTENT = "fb_content";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";

    private AppEventsConstants() {}
}
