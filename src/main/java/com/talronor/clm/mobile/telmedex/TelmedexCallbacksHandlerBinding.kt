/*
 * Builds a TelmedexCallbacksHandler for Kodein by passing its constructor the Context from the
 * same container, so the lookup fails if no Context is bound.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context

import com.talronor.clm.mobile.telmedex.util.TelmedexCallbacksHandler
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexCallbacksHandlerBinding : (NoArgBindingKodein) -> TelmedexCallbacksHandler {
    override fun invoke(provider: NoArgBindingKodein): TelmedexCallbacksHandler {
        return TelmedexCallbacksHandler(provider.instance<Context>())
    }
}
