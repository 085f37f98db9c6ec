/*
 * Connects the address-delete view to its view model: delete-button clicks call deleteAddress,
 * each new view state goes to render, and results posted by the view model decide what follows. A
 * successful deletion shows a confirmation snackbar and navigates back. An error shows a dedicated
 * message for a forbidden modification or defers to the base handling, and also navigates back.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.member.AddressContract
import com.talronor.clm.mobileapp.member.R

import io.reactivex.rxkotlin.addTo

class AddressDeletePresenter(
    private val view: AddressContract.AddressDeleteView,
    viewModel: AddressContract.AddressDeleteViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<AddressContract.AddressDeleteViewState, AddressContract.AddressDeleteViewModel>(
    viewModel, uiEventHandler
), AddressContract.AddressDeletePresenter {

    init {
        // Added to disposables so the click subscription is released with the presenter's other
        // subscriptions; each click calls deleteAddress once.
        this.view.deleteClicks().subscribe { viewModel.deleteAddress() }
            .addTo(disposables)
    }

    override fun onViewStateChanged(state: AddressContract.AddressDeleteViewState) {
        this.view.render(state)
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only AddressDeletedResult is acted on; any other success result matches no branch and is
        // ignored.
        when (successResult) {
            is AddressContract.AddressDeletedResult -> {
                uiEventResolver.showSnackbar("Address successfully deleted.")
                router.previousScreen()
            }
        }
    }

    override fun handleErrorEvent(errorResult: ErrorResult) {
        if (errorResult.cause is AddressContract.ForbiddenAddressModificationException) {
            uiEventResolver.showSnackbar(view.getContext().getString(R.string.labels_member_error_forbiddenAddressModificationError))
        } else super.handleErrorEvent(errorResult)
        // Runs after either branch, so every error closes this screen.
        router.previousScreen()
    }

}
