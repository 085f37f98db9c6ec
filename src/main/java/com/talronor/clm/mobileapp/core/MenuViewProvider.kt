/*
 * Kodein provider that returns the CLMMenuView with id menu from the current BaseActivity, looking
 * it up again on each call.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.menu.CLMMenuView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object MenuViewProvider : (NoArgBindingKodein) -> CLMMenuView {

    override fun invoke(bind: NoArgBindingKodein): CLMMenuView {
        val instance = (bind as KodeinAwareBase).kodein.instance<BaseActivity>()

        // The activity's layout must already contain R.id.menu, or findViewById yields null.
        return instance.findViewById<CLMMenuView>(R.id.menu)
    }
}
