/*
 * Passes each MenuMoreViewState that reaches onViewStateChanged straight to the view's render. The
 * view model and UI event handler are not kept here; they go to BasePresenter.
 */
package com.talronor.clm.mobileapp.core.presentation.menu

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.MenuContract.MenuMoreViewState
import com.talronor.clm.mobileapp.core.MenuContract.MoreMenuViewModel
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class MenuMorePresenter(
        val view: MenuContract.MenuMoreView,
        viewModel: MoreMenuViewModel,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<MenuMoreViewState, MoreMenuViewModel>(viewModel, uiEventHandler),
        MenuContract.MenuMorePresenter {

    override fun onViewStateChanged(state: MenuMoreViewState) {
        view.render(state)
    }

}
