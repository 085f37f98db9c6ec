/*
 * Drives the transactions list screen. It forwards each view-state change to the base presenter
 * first and then to the view. It opens the filter/sort dialog through the navigator and hands a
 * chosen transaction id to the router for the details screen.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.CLMDialogViewModel
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSortDialog
import com.talronor.clm.mobileapp.transaction.TransactionContract
import java.io.Serializable

open class TransactionsPresenter(
    val view: TransactionContract.TransactionView,
    viewModel: TransactionContract.TransactionViewModel,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler
) :
    BasePresenter<TransactionContract.TransactionViewState, TransactionContract.TransactionViewModel>(viewModel, uiEventHandler), TransactionContract.TransactionPresenter {

    override fun onViewStateChanged(state: TransactionContract.TransactionViewState) {
        super.onViewStateChanged(state)
        view.render(state)
    }

    override fun showDialog() {
        // The dialog is keyed by TransactionsViewModel's canonical name and uses the types filter.
        // The "filter_sort_dialog" string is the tag it is shown under.
        navigator.showCLMDialog(
            CLMFilterSortDialog.newInstance(TransactionsViewModel::class.java.canonicalName!!, CLMDialogViewModel.filterPredicate.typesFilter),
            "filter_sort_dialog"
        )
    }

    override fun toDetails(id: Long) {
        // The Long id is boxed as a Serializable so the router can pass it on as the next screen's
        // argument.
        router.nextScreen(id as Serializable)
    }
}
