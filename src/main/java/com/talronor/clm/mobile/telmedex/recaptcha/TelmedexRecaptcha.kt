/*
 * Requests a reCAPTCHA tasks client for the app, using the site key from the injected build
 * config, and keeps it in a companion-level lateinit field that every instance shares. The field
 * is set only when the success listener of that asynchronous request runs. Failures are recorded
 * to Crashlytics and logged, and the field then stays unset.
 */
package com.talronor.clm.mobile.telmedex.recaptcha

import android.app.Application
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TelmedexRecaptcha(private val app: Application) {

    companion object{
        private lateinit var recaptchaClient: RecaptchaTasksClient
    }

    fun initializeRecaptchaClient(){
        val config: TelmedexBuildConfig = injector(app).instance()
        val recaptchaTask = Recaptcha.getTasksClient(app, config.recaptchaSiteKey)
            recaptchaTask
            .addOnSuccessListener {
                recaptchaClient = it
            }.addOnFailureListener{
                FirebaseCrashlytics.getInstance().recordException(it)
                ClmLogger.log("initializeRecaptchaClient | ${it.localizedMessage}")
            }
    }

    /**
     * Call this only after initialization has succeeded, because reading the unset lateinit field
     * throws.
     */
    fun getRecaptchaClient(): RecaptchaTasksClient {
        return recaptchaClient
    }
}
