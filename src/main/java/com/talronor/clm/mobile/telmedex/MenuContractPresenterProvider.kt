package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.menu.TelmedexBottomMenu
import com.talronor.clm.mobileapp.core.MenuContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Reuses the presenter of the bottom menu view. The bound activity must be an TelmedexBaseActivity
 * whose layout contains telmedex_menu, otherwise the cast or the view access fails.
 */
object MenuContractPresenterProvider : (NoArgBindingKodein) -> MenuContract.Presenter {
    override fun invoke(binding: NoArgBindingKodein): MenuContract.Presenter =
        (binding.kodein.Instance(MenuContractPresenterAppCompatActivityType(), null) as TelmedexBaseActivity).findViewById<TelmedexBottomMenu>(
            R.id.telmedex_menu
        ).presenter
}
