/*
 * Presenter for the transaction details screen. BasePresenter delivers view states from the view
 * model to onViewStateChanged, which hands them to the view's render, and the constructor
 * subscribes to the view's order-button clicks.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.transaction.TransactionContract
import io.reactivex.rxkotlin.addTo

open class TransactionDetailsPresenter(
        val view: TransactionContract.TransactionDetailsView,
        viewModel: TransactionContract.TransactionDetailsViewModel,
        val router: Architecture.Router,
        uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<TransactionContract.TransactionDetailsViewState, TransactionContract.TransactionDetailsViewModel>(viewModel, uiEventHandler), TransactionContract.TransactionDetailsPresenter {

    init {
        view.orderPressed()
                .subscribe {

                }.addTo(disposables)
    }

    override fun onViewStateChanged(state: TransactionContract.TransactionDetailsViewState) {
        view.render(state)
    }
}
