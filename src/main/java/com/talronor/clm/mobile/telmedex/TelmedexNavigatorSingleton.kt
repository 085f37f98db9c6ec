/*
 * Creates the BaseNavigator for TelmedexScreen and passes EMPTY_SCREEN plus the untagged
 * ActivityWrapper binding to its constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.BaseNavigator
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexNavigatorSingleton : (NoArgBindingKodein) -> BaseNavigator<TelmedexScreen> {
    override fun invoke(binding: NoArgBindingKodein): BaseNavigator<TelmedexScreen> {
        return BaseNavigator(
            EMPTY_SCREEN,
            binding.kodein.Instance(ActivityWrapperType(), null)
        )
    }
}
