/*
 * Creates a TelmedexRecaptcha from the Application resolved from Kodein; each call of this lambda
 * constructs a new instance.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobile.telmedex.recaptcha.TelmedexRecaptcha
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

val telmedexRecaptchaProvider = { kodein: NoArgBindingKodein ->
    TelmedexRecaptcha(kodein.instance<Application>())
}
