/*
 * Supplies an AppCompatActivity to Kodein bindings by resolving one bound directly under that
 * type, with no wrapper in between.
 */
package com.talronor.clm.mobileapp.core

import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Provider for [AppCompatActivity].
 *
 * Previously registered [AppCompatActivity] instance is mandatory.
 *
 */
object AppCompatActivityProvider : (NoArgBindingKodein) -> AppCompatActivity {

    override fun invoke(kodein: NoArgBindingKodein): AppCompatActivity {
        // The type argument is inferred from the return type, so Kodein looks up AppCompatActivity
        // itself.
        return kodein.instance()
    }
}
