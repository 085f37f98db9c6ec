/*
 * Connects the message board screen to its view model and navigator. Read and delete actions on a
 * message go to the view model, and a chosen message id opens the details screen. Each view state
 * this presenter receives is passed to the view for rendering.
 */
package com.talronor.clm.mobileapp.communication.presentation

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardView
import com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardViewModel
import com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardViewState
import com.talronor.clm.mobileapp.communication.data.MessageCode
import com.talronor.clm.mobileapp.communication.data.model.Message
import com.talronor.clm.mobileapp.communication.presentation.details.MessageDetailsScreen
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class MessageBoardPresenter(
        val view: MessageBoardView,
        val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
        viewModel: MessageBoardViewModel,
        uiEventHandler: UiEventHandler
) : BasePresenter<MessageBoardViewState, MessageBoardViewModel>(viewModel, uiEventHandler),
        CommunicationContract.MessageBoardPresenter {
    override fun goToDetails(id: Long) {
        // The id is wrapped in a MessageCode and passed as the navigation argument. The screen is
        // opened with the WITH backstack option and the default transition.
        navigator.navigate(
                Architecture.Navigator.NavigationScreen(
                        MessageDetailsScreen.ENTRY,
                        Architecture.Navigator.BackstackOption.WITH,
                        Architecture.Navigator.TransistionOption.DEFAULT
                ), MessageCode(id)
        )
    }

    /**
     * The presenter passes the message straight to the view model and does no checks of its own.
     */
    override fun onMarkAsReadClicked(item: Message) {
        viewModel.markAsRead(item)
    }

    override fun onDeleteClicked(item: Message) {
        viewModel.deleteItem(item)
    }

    /**
     * Rendering is left entirely to the view, and the presenter keeps no copy of the state.
     */
    override fun onViewStateChanged(state: MessageBoardViewState) {
        view.render(state)
    }
}
