package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.more.TelmedexMoreContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexMoreMenuProvider : (NoArgBindingKodein) -> TelmedexMoreContract.TelmedexMoreMenu {

    /**
     * Throws ClassCastException unless the bound Architecture.Router also implements
     * TelmedexMoreContract.TelmedexMoreMenu.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexMoreContract.TelmedexMoreMenu {
        // The bound router also serves as the "more" menu.
        return kodein.instance<Architecture.Router>() as TelmedexMoreContract.TelmedexMoreMenu
    }
}
