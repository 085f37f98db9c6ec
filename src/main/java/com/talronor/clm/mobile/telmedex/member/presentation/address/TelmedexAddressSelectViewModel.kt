/*
 * A ViewModel that holds the address-selection state and keeps it in step with the use case's
 * stream of customer addresses. On creation it subscribes to that stream and stores each emission
 * with location addresses removed. The selection methods call the use case's Completables:
 * selectAddress re-sets the current state on completion, and setCheckedAddress posts a one-off
 * success event. Every subscription is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexAddressSelectViewModel(override val app: Application, private val route: Int) :
    TelmedexViewModel<TelmedexMemberContract.TelmedexAddressSelectViewState>(app),
    TelmedexMemberContract.TelmedexAddressSelectViewModel {

    /**
     * Declared before the init block, so it is resolved before getAddresses runs; Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val useCase: TelmedexMemberContract.TelmedexAddressUseCase =
        (app.injector as KodeinAwareBase).kodein.instance()

    init {
        getAddresses()
    }

    /**
     * Each emission replaces the whole list in the state rather than merging with the previous
     * one.
     */
    override fun getAddresses() {
        useCase.observeCustomerAddresses()
            .subscribeWith(ViewModelObserver(this, onNext = { customerAddresses ->
                // Location-based addresses are not offered for selection
                val newCustomerAddresses =
                    customerAddresses.filter { it.isLocationAddress.not() }
                setState(state.copy(customerAddresses = newCustomerAddresses))
            }))
            .addTo(disposables)
    }

    override fun getRoute(): Int = route

    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexAddressSelectViewState {
        // The list starts empty until the first emission, so the screen shows only the footer row.
        return TelmedexMemberContract.TelmedexAddressSelectViewState(emptyList())
    }

    override fun selectAddress(address: TelmedexMemberDataContract.TelmedexCustomerAddress) {
        // Selects by the full address object; on completion it pushes the current state again
        // unchanged.
        useCase.selectAddress(address)
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                setState(state)
            }))
            .addTo(disposables)
    }

    override fun setCheckedAddress(id: Long) {
        // Selects by id; on completion it posts an event rather than a state change, so it is
        // delivered once.
        useCase.selectAddress(id)
            .subscribeWith(ViewModelCompletableObserver(this, "setCheckedAddress", onComplete = {
                postEvent(TelmedexMemberContract.TelmedexNewAdrressSelectedSuccessResult())
            }))
            .addTo(disposables)
    }
}
