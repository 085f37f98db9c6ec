package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.menu.TelmedexBottomMenu
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Returns the telmedex_menu view from the bound activity. The cast fails unless that activity is an
 * TelmedexBaseActivity.
 */
object TelmedexBottomMenuProvider : (NoArgBindingKodein) -> TelmedexBottomMenu {
    override fun invoke(binding: NoArgBindingKodein): TelmedexBottomMenu =
        (binding.kodein.Instance(TelmedexBottomMenuAppCompatActivityType(), null) as TelmedexBaseActivity).findViewById(
            R.id.telmedex_menu
        )
}
