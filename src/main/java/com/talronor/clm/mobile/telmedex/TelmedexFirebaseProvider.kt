/*
 * Creates a TelmedexFirebase from the Application resolved from Kodein; each call of this lambda
 * constructs a new instance.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

val telmedexFirebaseProvider = { kodein: NoArgBindingKodein ->
    TelmedexFirebase(kodein.instance<Application>())
}
