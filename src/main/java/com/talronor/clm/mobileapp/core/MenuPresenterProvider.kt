/*
 * Kodein provider that finds the CLMMenuView with id menu in the current BaseActivity and returns
 * that view's presenter, so the presenter always belongs to the view on screen.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.menu.CLMMenuView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object MenuPresenterProvider : (NoArgBindingKodein) -> MenuContract.Presenter {

    override fun invoke(bind: NoArgBindingKodein): MenuContract.Presenter {
        val instance = (bind as KodeinAwareBase).kodein.instance<BaseActivity>()

        // If the layout has no R.id.menu, findViewById returns null and reading presenter fails.
        return (instance.findViewById<CLMMenuView>(R.id.menu)).presenter
    }
}
