/*
 * Supplies the current AppCompatActivity to Kodein bindings by reading it from an ActivityWrapper
 * that is already bound.
 */
package com.talronor.clm.mobileapp.core

import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Provider for [AppCompatActivity].
 *
 * Previously registered [ActivityWrapper] instance is mandatory.
 *
 */
object ActivityProvider : (NoArgBindingKodein) -> AppCompatActivity {

    override fun invoke(kodein: NoArgBindingKodein): AppCompatActivity {
        // If the wrapper holds no activity, the !! throws NullPointerException.
        return kodein.instance<ActivityWrapper>().activity!!
    }

}
