/*
 * Creates an ErrorHandler from Kodein without a Context, for a no-argument binding.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.ErrorHandler
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Singleton for [ErrorHandler].
 *
 * Requires a registered [Architecture.TokenRepository].
 *
 */
object ErrorHandlerSingleton : (NoArgBindingKodein) -> ErrorHandler {
    override fun invoke(kodein: NoArgBindingKodein): ErrorHandler {
        // The dependency comes from a no-argument binding, unlike ErrorHandlerFactory, which
        // resolves it with a Context.
        return ErrorHandler(kodein.instance())
    }
}
