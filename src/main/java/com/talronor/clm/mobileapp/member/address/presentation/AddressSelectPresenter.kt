/*
 * Turns address-list user actions into navigation or view-model calls, and forwards each new view
 * state back to the screen for drawing. Choosing an address goes to the view model, while edit,
 * delete and add open further routes that carry only the address id.
 */
package com.talronor.clm.mobileapp.member.address.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.member.AddressContract
import io.reactivex.rxkotlin.addTo

class AddressSelectPresenter(private val view: AddressContract.AddressSelectView,
                             viewModel: AddressContract.AddressSelectViewModel,
                             val router: Architecture.Router,
                             uiEventHandler : Architecture.UiEventHandler) :
    BasePresenter<AddressContract.AddressSelectViewState, AddressContract.AddressSelectViewModel>(viewModel, uiEventHandler),
    AddressContract.AddressSelectPresenter{

    init {
        // Subscribed once, at construction, and added to the inherited disposables; each done
        // click returns to the previous screen.
        view.doneClicks().subscribe {
            router.previousScreen()
        }.addTo(disposables)
    }

    override fun onAddressClicked(address: Address) {
        viewModel.selectAddress(address)
    }

    override fun onEditAddressClicked(address: Address) {
        router.nextScreen(AddressContract.AddressRoute.EditRoute(address.id))
    }

    override fun onDeleteAddressClicked(address: Address) {
        router.nextScreen(AddressContract.AddressRoute.DeleteRoute(address.id))
    }

    override fun onAddAddressClicked() {
        router.nextScreen(AddressContract.AddressRoute.AddRoute())
    }

    /**
     * Called with each new state of the view model, and the screen rebuilds its whole list from
     * it.
     */
    override fun onViewStateChanged(state: AddressContract.AddressSelectViewState) {
        view.render(state)
    }
}
