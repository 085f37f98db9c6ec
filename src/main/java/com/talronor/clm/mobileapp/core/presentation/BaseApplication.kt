/*
 * Configures logging, initialises Realm and tracks the current BaseActivity for the rest of the
 * app. A Kodein container holds a singleton ActivityWrapper. Lifecycle callbacks store the most
 * recently created or started BaseActivity in it and clear it only when that same activity is
 * destroyed. Logging is set up in attachBaseContext, which runs before onCreate.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.talronor.clm.mobileapp.core.BuildConfig
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmActivityLifecycleCallbacks
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.singleton
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import io.realm.Realm

open class BaseApplication : Application() {
    /**
     * Subclasses may override this container. The callbacks read kodein at event time, so they use
     * whichever container is current.
     */
    open var kodein = Kodein {
        bind<ActivityWrapper>() with singleton { ActivityWrapper() }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .tag("CLM")
            .methodCount(7)
            .build()
        // isLoggable ignores priority and tag; BuildConfig.LOG_DISABLED alone switches all output
        // on or off.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return !BuildConfig.LOG_DISABLED
            }
        })
    }

    override fun onCreate() {
        super.onCreate()

        // Realm is initialised before any activity is created.
        Realm.init(this)

        registerActivityLifecycleCallbacks(object : ClmActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Other activity types are ignored, so the wrapper keeps the last BaseActivity
                // seen.
                if(activity is BaseActivity)
                    kodein.instance<ActivityWrapper>().activity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                if(activity is BaseActivity)
                    kodein.instance<ActivityWrapper>().activity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                kodein.instance<ActivityWrapper>().let {
                    // Example: A starts, then B starts, so the wrapper holds B. When A is
                    // destroyed the wrapper still holds B, because only the held activity is
                    // cleared.
                    if (it.activity == activity) {
                        it.activity = null
                    }
                }
            }
        })
    }
}
