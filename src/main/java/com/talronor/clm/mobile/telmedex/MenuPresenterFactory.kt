/*
 * Kodein factory that pairs the supplied menu view with one untagged dependency, which Kodein
 * resolves from the type of MenuPresenter's second constructor parameter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.menu.MenuPresenter
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance

object MenuPresenterFactory : (BindingKodein, MenuContract.View) -> MenuPresenter {
    override fun invoke(binding: BindingKodein, view: MenuContract.View): MenuPresenter =
        MenuPresenter(view, binding.instance())
}
