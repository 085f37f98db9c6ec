/*
 * Supplies Kodein with a TelmedexNotificationHandler; it ignores the container argument and builds
 * a new handler with no arguments on each call.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.TelmedexNotificationHandler
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexNotificationHandlerBinding : (NoArgBindingKodein) -> TelmedexNotificationHandler {
    override fun invoke(provider: NoArgBindingKodein): TelmedexNotificationHandler {
        return TelmedexNotificationHandler()
    }
}
