/*
 * Builds a TelmedexFirebaseEnhancedEventHelper around the Application resolved from Kodein,
 * constructing a new helper each time this lambda runs.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

val telmedexFirebaseEnhancedEventHelperProvider = { kodein: NoArgBindingKodein ->
    TelmedexFirebaseEnhancedEventHelper(kodein.instance<Application>())
}
