/*
 * Sends analytics events, screen views and user data to Firebase Analytics through the
 * ClmAnalytics interface. Each call fetches the FirebaseAnalytics instance for the stored context
 * instead of keeping one in a field. The screen-show, screen-hide and click helpers all go through
 * the four-argument logEvent, which writes each value under both a plain key and a clm_ key. The
 * logView overloads get the current activity from the Kodein injector reached through the context,
 * and they record a screen only while an activity is held.
 */
package com.talronor.clm.mobile.analytics.google

import android.content.Context
import android.os.Bundle
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.google.firebase.analytics.FirebaseAnalytics

class GoogleAnalytics(private val context: Context) : ClmAnalytics {
    /**
     * Parameter keys come in pairs, a plain name and a clm_ name. logEvent writes the same value
     * under both keys of a pair.
     */
    companion object {
        const val ITEM_ID_PARAM = "item_id"
        const val CLM_ITEM_ID_PARAM = "clm_item_id"
        const val CLM_EVENT_SCREEN_SHOW = "clm_screen_show"
        const val CLM_EVENT_SCREEN_HIDE = "clm_screen_hide"
        const val CLM_EVENT_CLICK = "clm_click"
        const val CLM_CONTENT_PARAM = "clm_content_id"
        const val CLM_CONTENT_TYPE_PARAM = "clm_content_type"
        const val CONTENT_TYPE_PARAM = "content_type"
        const val CONTENT_PARAM = "content"
    }

    override fun logEvent(eventName: String, eventParameters: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, eventParameters)
    }

    override fun setUserProperties(
        userId: String,
        userProperties: Map<CLMFirebase.UserProperties, String?>
    ) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.setUserId(userId)
        userProperties.forEach {
            // Each enum key is stored under its value string. The map's String value, which may be
            // null, is passed through unchanged.
            firebaseAnalytics.setUserProperty(it.key.value, it.value)
        }
    }

    override fun logEvent(
        eventName: String,
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()

        // itemId is put even when it is null, so both item id keys are always in the bundle. The
        // content and type keys appear only when their values are non-null.
        bundle.putString(ITEM_ID_PARAM, itemId)
        bundle.putString(CLM_ITEM_ID_PARAM, itemId)
        content?.let {
            bundle.putString(CONTENT_PARAM, it)
            bundle.putString(CLM_CONTENT_PARAM, content)
        }
        contentType?.let {
            // The enum constant's name is the value that gets logged.
            bundle.putString(CONTENT_TYPE_PARAM, contentType.name)
            bundle.putString(CLM_CONTENT_TYPE_PARAM, contentType.name)
        }

        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun logScreenShowEvent(
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        // Example: logScreenShowEvent("a", null, null) logs clm_screen_show with item_id and
        // clm_item_id both set to "a" and no content or type keys.
        logEvent(CLM_EVENT_SCREEN_SHOW, itemId, content, contentType)
    }

    override fun logScreenHideEvent(
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        logEvent(CLM_EVENT_SCREEN_HIDE, itemId, content, contentType)
    }

    override fun logButtonClickEvent(
        itemId: String?,
        content: String?,
        contentType: ClmAnalytics.ClmAnalyticsContentType?
    ) {
        logEvent(CLM_EVENT_CLICK, itemId, content, contentType)
    }

    override fun logView(viewName: String) {
        // The cast throws if the context's injector is not a KodeinAwareBase. The ActivityWrapper
        // supplies whatever activity it currently holds.
        val kodein = context.injector() as KodeinAwareBase
        val activity = kodein.instance<ActivityWrapper>().activity
        // When no activity is held, the screen view is skipped without any log.
        activity?.let {
            FirebaseAnalytics.getInstance(context).setCurrentScreen(
                it,
                viewName, null
            )
        }
    }

    /**
     * This works like logView(viewName), but passes overrideClassName as the screen class instead
     * of null.
     */
    override fun logView(viewName: String, overrideClassName: String?) {
        val kodein = context.injector() as KodeinAwareBase
        val activity = kodein.instance<ActivityWrapper>().activity
        activity?.let {
            FirebaseAnalytics.getInstance(context).setCurrentScreen(
                it,
                viewName, overrideClassName
            )
        }
    }
}
