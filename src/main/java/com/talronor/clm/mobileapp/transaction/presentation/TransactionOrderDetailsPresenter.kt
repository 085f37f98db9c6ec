/*
 * Connects the order-details view model to its view: each state passed to onViewStateChanged goes
 * straight to view.render, and the BasePresenter base receives the view model and the UI event
 * handler.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.transaction.TransactionContract

class TransactionOrderDetailsPresenter(val view: TransactionContract.TransactionOrderDetailsView, viewModel: TransactionContract.TransactionOrderDetailsViewModel, uiEventHandler: Architecture.UiEventHandler) :
    BasePresenter<TransactionContract.TransactionOrderDetailsViewState, TransactionContract.TransactionOrderDetailsViewModel>(viewModel, uiEventHandler), TransactionContract.TransactionOrderDetailsPresenter {

    override fun onViewStateChanged(state: TransactionContract.TransactionOrderDetailsViewState) {
        view.render(state)
    }
}
