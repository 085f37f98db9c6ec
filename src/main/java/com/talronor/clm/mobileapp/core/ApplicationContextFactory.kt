/*
 * Kodein factory that maps any given Context to its Application object.
 */
package com.talronor.clm.mobileapp.core

import android.app.Application
import android.content.Context
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object ApplicationContextFactory : (BindingKodein, Context) -> Application {

    override fun invoke(bind: BindingKodein, context: Context): Application {
        // Throws ClassCastException if the application context is not an Application.
        return context.applicationContext as Application
    }
}
