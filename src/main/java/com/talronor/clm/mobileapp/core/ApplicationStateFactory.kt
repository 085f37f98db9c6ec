/*
 * Builds an ApplicationState from the Context passed to a Kodein factory binding.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.util.ApplicationState
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Factory for [ApplicationState], created with the given [Context].
 *
 */
object ApplicationStateFactory : (BindingKodein, Context) -> ApplicationState {
    override fun invoke(kodein: BindingKodein, context: Context): ApplicationState {
        // The kodein argument is unused, and each call creates a new instance.
        return ApplicationState(context)
    }
}
