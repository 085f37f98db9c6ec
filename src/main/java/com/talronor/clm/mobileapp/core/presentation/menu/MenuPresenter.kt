package com.talronor.clm.mobileapp.core.presentation.menu

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract

/**
 * Gives the menu view the router's menu.
 */
class MenuPresenter(val view: MenuContract.View, router: Architecture.Router) : MenuContract.Presenter {
    init {
        view.supplyMenu(router.getBottomMenu())
    }
}
