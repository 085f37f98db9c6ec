/*
 * Builds an ErrorHandler for a given Context by resolving its single dependency from Kodein with
 * that Context.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.domain.ErrorHandler
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Factory for [ErrorHandler].
 *
 * The [Architecture.TokenRepository] is resolved with the given [Context].
 *
 */
object ErrorHandlerFactory : (BindingKodein, Context) -> ErrorHandler {
    override fun invoke(kodein: BindingKodein, context: Context): ErrorHandler {
        // with(context) selects a factory binding that takes a Context, and the dependency type is
        // inferred from the ErrorHandler constructor parameter.
        return ErrorHandler(kodein.with(context).instance())
    }

}
