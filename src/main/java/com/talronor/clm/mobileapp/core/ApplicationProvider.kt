/*
 * Kodein provider that resolves the current AppCompatActivity from the same container and returns
 * the Application it belongs to.
 */
package com.talronor.clm.mobileapp.core

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object ApplicationProvider : (NoArgBindingKodein) -> Application {

    override fun invoke(bind: NoArgBindingKodein): Application {
        // The cast assumes the binding context is a KodeinAwareBase; otherwise it throws
        // ClassCastException.
        val activity = (bind as KodeinAwareBase).kodein.instance<AppCompatActivity>()
        return activity.application
    }
}
