/*
 * Sets up the Android application: it builds a Kodein dependency graph from a list of modules,
 * starts Adjust attribution tracking, and reacts to the whole app moving between foreground and
 * background. onCreate registers this object with the process lifecycle and registers the Adjust
 * activity callbacks. Each ON_START fetches the Firebase and reCAPTCHA helpers from the injector
 * if they are not yet set, then initializes the reCAPTCHA client. Each ON_STOP logs an exit event
 * that carries currentScreenName.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.talronor.clm.mobile.analytics.facebook.facebookAnalyticsDependency
import com.talronor.clm.mobile.analytics.google.googleAnalyticsDependency
import com.talronor.clm.mobileapp.communication.communicationDependency
import com.talronor.clm.mobileapp.core.coreDependency
import com.talronor.clm.mobileapp.core.data.repository.local.ClosedRealmException
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseApplication
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.enroll.enrollDependency
import com.talronor.clm.mobileapp.fulfillment.fulfillmentDependency
import com.talronor.clm.mobileapp.location.locationDependency
import com.talronor.clm.mobileapp.login.loginDependency
import com.talronor.clm.mobileapp.media.mediaDependency
import com.talronor.clm.mobileapp.member.memberDependency
import com.talronor.clm.mobileapp.social.socialDependency
import com.talronor.clm.mobileapp.social_facebook.facebookSocialDependency
import com.talronor.clm.mobileapp.social_google.googleSocialDependency
import com.talronor.clm.mobileapp.transaction.transactionDependency
import com.talronor.clm.mobileapp.walkthrough.walkThroughDependency
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.instance
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class TelmedexApplication: BaseApplication(), LifecycleObserver {

    protected lateinit var firebase: TelmedexFirebase
    protected lateinit var recaptcha: TelmedexRecaptcha

    /**
     * Sent as the screen-name parameter of the exit event logged on ON_STOP.
     */
    var currentScreenName = ""
    /**
     * Modules are imported in this order, so the two app modules come after the base bindings they
     * are allowed to override.
     */
    val baseDependencies = arrayOf(
        coreDependency
        , enrollDependency
        , loginDependency
        , transactionDependency
        , memberDependency
        , fulfillmentDependency
        , mediaDependency
        , locationDependency
        , communicationDependency
        , socialDependency
        , facebookSocialDependency
        , googleSocialDependency
        , facebookAnalyticsDependency
        , googleAnalyticsDependency
        , walkThroughDependency
        , telmedexDependency1
        , telmedexDependency2
    )

    /**
     * Open so that a subclass can supply another module list; the kodein initializer below calls
     * it while the object is being constructed.
     */
    open fun getDependencies(): Array<Kodein.Module>{ return baseDependencies }

    override var kodein = Kodein {
        getDependencies().forEach { applyTelmedexDependencies(this, it) }
    }

    // The app's own modules may override bindings from the base modules
    protected open fun applyTelmedexDependencies(builder: Kodein.Builder, module: Kodein.Module) {
        // Only the two app modules are imported with overriding allowed. A base module that binds
        // something another base module already bound is rejected by Kodein.
        when (module) {
            telmedexDependency1,
            telmedexDependency2 -> builder.import(module, true)
            else -> builder.import(module)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // ProcessLifecycleOwner reports ON_START and ON_STOP for the app as a whole, not for each
        // activity.
        ProcessLifecycleOwner.get().lifecycle
            .addObserver(this)

        val config: TelmedexBuildConfig = injector().instance()

        // The app key and environment come from the injected build config. Only warnings and
        // errors are logged.
        val configAdjust = AdjustConfig(this, config.adjustAppKey, config.adjustEnviroment)
        configAdjust.logLevel = LogLevel.WARN
        Adjust.onCreate(configAdjust)
        // Adjust needs resume and pause signals from each activity, which these callbacks forward.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // firebase is first set in onAppStarted, so a stop that comes before any start skips
        // logging.
        if(::firebase.isInitialized) {
            try {
                firebase.log(CLMFirebase.StandardEvents.EXIT_APP, CLMFirebase.Parameters.SCREEN_NAME, currentScreenName)
            } catch (error: ClosedRealmException) {
                // Records the failure as non-fatal so that the stop callback does not crash. Only
                // the message is carried into the new exception.
                FirebaseCrashlytics.getInstance().recordException(ClosedRealmException(error.message))

            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppStarted() {

        // Injected once and then reused on later starts.
        if(!::firebase.isInitialized)
            firebase = injector().instance()

        if(!::recaptcha.isInitialized)
            recaptcha = injector().instance()

        // Runs on every start, not only the first one.
        recaptcha.initializeRecaptchaClient()

    }


    /**
     * Only resume and pause do any work; the other callbacks are empty.
     */
    private class AdjustLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}
    }
}
