/*
 * Connects the address form to its view model. In init, each field's change stream and the save
 * clicks are forwarded to the view model. Every new state is rendered, and the screen is left once
 * the state reports the address saved.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.member.AddressContract
import io.reactivex.rxkotlin.addTo

class AddressDetailsPresenter(
    private val view: AddressContract.AddressDetailsView,
    viewModel: AddressContract.AddressDetailsViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<AddressContract.AddressDetailsViewState, AddressContract.AddressDetailsViewModel>(viewModel, uiEventHandler),
    AddressContract.AddressDetailsPresenter {

    init {
        // Subscriptions start at construction and are held in the base presenter's disposables.
        view.nameChanges().subscribe { viewModel.nameChanged(it) }.addTo(disposables)
        view.addressChanges().subscribe { viewModel.addressChanged(it) }.addTo(disposables)
        view.postalCodeChanges().subscribe { viewModel.postalCodeChanged(it) }.addTo(disposables)
        view.cityChanges().subscribe { viewModel.cityChanged(it) }.addTo(disposables)
        view.saveClicks().subscribe { viewModel.saveAddress() }.addTo(disposables)
    }

    override fun onViewStateChanged(state: AddressContract.AddressDetailsViewState) {
        view.render(state)
        // Rendering comes first, so the saved state is drawn before the router goes back.
        if (state.saved) {
            router.previousScreen()
        }
    }
}
