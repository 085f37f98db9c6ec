/*
 * Sends app analytics events to the Facebook App Events logger that is created once per instance
 * from the given Context. The screen-show, screen-hide and click methods each pick a fixed event
 * name and pass their item, content and content type to one shared builder. That builder packs
 * these values into a Bundle under both the standard Facebook keys and custom clm_ keys before
 * logging.
 */
package com.talronor.clm.mobile.analytics.facebook

import android.content.Context
import android.os.Bundle

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics.ClmAnalyticsContentType
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

class FacebookAnalytics(context: Context) : ClmAnalytics {

    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    override fun logEvent(eventName: String, eventParameters: Bundle?) {
        logger.logEvent(eventName, eventParameters)
    }

    /**
     * The item id is always written, even when null, while content and content type are added only
     * when non-null; for example, logButtonClickEvent("btn1", null, null) logs "clm_click" with
     * just the content and clm_item_id entries, both "btn1".
     */
    override fun logEvent(eventName: String, itemId: String?, content: String?, contentType: ClmAnalyticsContentType?) {
        val bundle = Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT, itemId)
            putString("clm_item_id", itemId)
            if (content != null) {
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content)
                putString("clm_content_id", content)
            }
            if (contentType != null) {
                // The enum's name() string is stored, so renaming a ClmAnalyticsContentType
                // constant changes the value that gets reported.
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType.name)
                putString("clm_content_type", contentType.name)
            }
        }

        logger.logEvent(eventName, bundle)
    }

    override fun logScreenShowEvent(itemId: String?, content: String?, contentType: ClmAnalyticsContentType?) {
        logEvent("clm_screen_show", itemId, content, contentType)
    }

    override fun logScreenHideEvent(itemId: String?, content: String?, contentType: ClmAnalyticsContentType?) {
        logEvent("clm_screen_hide", itemId, content, contentType)
    }

    override fun logButtonClickEvent(itemId: String?, content: String?, contentType: ClmAnalyticsContentType?) {
        logEvent("clm_click", itemId, content, contentType)
    }

    override fun logView(viewName: String) {
        logger.logEvent(viewName)
    }

    /**
     * Like the single-argument overload, this logs viewName as a bare event with no parameters.
     */
    override fun logView(viewName: String, overrideClassName: String?) {
        logger.logEvent(viewName)
    }
}
