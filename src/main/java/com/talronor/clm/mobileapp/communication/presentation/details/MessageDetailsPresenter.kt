/*
 * Presenter for one message's details. It hands the view model and UI event handler to the base
 * presenter, and forwards every state the base presenter reports to the view's render.
 */
package com.talronor.clm.mobileapp.communication.presentation.details

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class MessageDetailsPresenter(
        val view: CommunicationContract.MessageDetailsView,
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        viewModel: CommunicationContract.MessageDetailsViewModel,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<CommunicationContract.MessageDetailsViewState, CommunicationContract.MessageDetailsViewModel>(viewModel, uiEventHandler),
        CommunicationContract.MessageDetailsPresenter {

    /**
     * Renders directly, with no filtering, so a state with null details reaches the view too.
     */
    override fun onViewStateChanged(state: CommunicationContract.MessageDetailsViewState) {
        view.render(state)
    }
}
