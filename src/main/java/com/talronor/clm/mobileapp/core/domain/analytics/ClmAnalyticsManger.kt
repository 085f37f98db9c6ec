/*
 * Fans each analytics call out to every registered backend in registration order, so callers log
 * once through one AnalyticsManager. Arguments pass through unchanged, so ClmAnalytics defaults
 * are filled in when a caller calls this manager, not re-applied per backend. A call made before
 * any registration reaches nobody, and an exception from one backend skips those after it.
 */
package com.talronor.clm.mobileapp.core.domain.analytics

import android.os.Bundle

class ClmAnalyticsManger: AnalyticsManager {

    /**
     * Read-only list replaced on each registration, so a forEach already running keeps walking the
     * old list.
     */
    var analytics: List<ClmAnalytics> = emptyList()

    override fun registerAnalytic(analytic: ClmAnalytics){
        // No duplicate check: registering a backend twice makes it get every call twice.
        analytics += analytic
    }

    override fun logEvent(eventName: String, eventParameters: Bundle?) {
        analytics.forEach {
            it.logEvent(eventName, eventParameters)
        }
    }

    override fun setUserProperties(userId: String, userProperties: Map<CLMFirebase.UserProperties, String?>) {
        analytics.forEach {
            it.setUserProperties(userId, userProperties)
        }
    }

    override fun logEvent(eventName: String, itemId: String?, content: String?, contentType: ClmAnalytics.ClmAnalyticsContentType?) {
        analytics.forEach {
            it.logEvent(eventName, itemId, content, contentType)
        }
    }

    override fun logScreenShowEvent(
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        analytics.forEach {
            it.logScreenShowEvent(itemId, content, contentType)
        }
    }

    override fun logScreenHideEvent(
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        analytics.forEach {
            it.logScreenHideEvent(itemId, content, contentType)
        }
    }

    override fun logButtonClickEvent(
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        analytics.forEach {
            it.logButtonClickEvent(itemId, content, contentType)
        }
    }

    override fun logView(viewName: String) {
        analytics.forEach {
            it.logView(viewName)
        }
    }

    override fun logView(viewName: String, overrideClassName: String?) {
        analytics.forEach {
            it.logView(viewName, overrideClassName)
        }
    }

}
