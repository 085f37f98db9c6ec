/*
 * The defaults only spare empty bodies. An implementation still has to be registered with
 * Application.registerActivityLifecycleCallbacks.
 */
package com.talronor.clm.mobileapp.core.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Lifecycle callbacks with empty defaults, so implementers override only the events they need.
 */
interface ClmActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on first creation and non-null when the activity is recreated
     * from saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    /**
     * outState is non-null here, matching the platform signature.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
