/*
 * Hands each new view state of the virtual cards screen to the view once the base presenter has
 * handled it, and sends the close action to the router's previous screen.
 */
package com.talronor.clm.mobileapp.fulfillment.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.fulfillment.FulfillmentContract

class VirtualCardsPresenter (val view: FulfillmentContract.VirtualCardsView,
                             val router: Architecture.Router,
                             viewModel: FulfillmentContract.VirtualCardsViewModel,
                             uiEventHandler: Architecture.UiEventHandler) :
        BasePresenter <FulfillmentContract.VirtualCardsViewState,
                FulfillmentContract.VirtualCardsViewModel>(viewModel, uiEventHandler),
        FulfillmentContract.VirtualCardsPresenter{

    override fun onViewStateChanged(state: FulfillmentContract.VirtualCardsViewState) {
        // The base handling runs first, so render gets the state only after BasePresenter has
        // processed it.
        super.onViewStateChanged(state)
        view.render(state)
    }

    override fun backToMenu() = router.previousScreen()
}
