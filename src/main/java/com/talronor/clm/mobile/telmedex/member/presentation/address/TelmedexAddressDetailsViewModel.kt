/*
 * Backs a screen that creates or edits a customer address. The constructor's addressId decides the
 * mode: with a real id, init loads that address into the view state, and saveAddress later edits
 * it; with the default it adds a new one. Countries are loaded in every mode, and the text-change
 * callbacks copy user input into the state. Every update goes through
 * setState(getState().copy(...)), so each change replaces the whole state object. Each
 * subscription is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerAddress
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexAddressDetailsViewModel(override val app: Application, val addressId: Long = NO_ADDRESS_ID) : TelmedexViewModel<TelmedexMemberContract.TelmedexAddressDetailsViewState>(app), TelmedexMemberContract.TelmedexAddressDetailsViewModel {

    companion object {
        /**
         * Sentinel for create mode. It makes init skip loading an address and makes saveAddress
         * call addAddress instead of editAddress.
         */
        const val NO_ADDRESS_ID = -1L
    }

    private val useCase: TelmedexMemberContract.TelmedexAddressUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()

    init {
        if (addressId != NO_ADDRESS_ID) {
            useCase.getAddress(addressId)
                    .subscribeWith(ViewModelSingleObserver(this, "getAddress(addressId = $addressId)", CommonConfig.SHOW_ERROR) {
                        // An address whose id equals SINGLETON_ID is flagged as the default
                        // address. Otherwise both branches copy the same fields.
                        if (it.id == SINGLETON_ID) {
                            setState(getState().copy(address = it.street, houseNumber = it.house, city = it.city, postCode = it.postalCode, countryCode = it.country, isDefaultAddress = true))
                        } else {
                            setState(getState().copy(address = it.street, houseNumber = it.house, city = it.city, postCode = it.postalCode, countryCode = it.country))
                        }
                    })
                    .addTo(disposables)
        }

        // Only countries with customerAssignable set are kept, as code/name pairs.
        // onCountrySelected indexes into this filtered list, so a position from the full list
        // would pick the wrong country.
        synchronizationUseCase.getCountries()
                .subscribeWith(ViewModelObserver(this, "getCountries", CommonConfig.SHOW_ERROR) { countries ->
                    val keyValueCountries = countries
                            .filter { it.customerAssignable }
                            .map { ClmCoreDataContract.KeyValueData(it.code, it.name) }
                    setState(getState().copy(countries = keyValueCountries))
                })
                .addTo(disposables)
    }

    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexAddressDetailsViewState {
        return TelmedexMemberContract.TelmedexAddressDetailsViewState()
    }

    override fun addressChanged(address: String) {
        setState(getState().copy(address = address))
    }

    override fun cityChanged(city: String) {
        setState(getState().copy(city = city))
    }

    override fun postalCodeChanged(postalCode: String) {
        setState(getState().copy(postCode = postalCode))
    }

    override fun addressNumberChanged(addressNumber: String) {
        setState(getState().copy(houseNumber = addressNumber))
    }

    override fun onCountrySelected(position: Int) {
        // -1 means no country is selected
        val countryCode = if (position == -1) "" else getState().countries[position].code
        setState(getState().copy(countryCode = countryCode))
    }

    override fun saveAddress() {
        val address = getState().address
        val country = getState().countryCode
        val address2 = getState().houseNumber
        val city = getState().city
        val postcode = getState().postCode

        // The id is always addressId, so in create mode the new address carries -1. The
        // houseNumber state field maps to house.
        val rawAddress = TelmedexCustomerAddress(id = addressId, street = address, house = address2, postalCode = postcode, city = city, country = country)

        if (addressId != NO_ADDRESS_ID) {
            // The progress flag is raised on subscribe and cleared on either completion or error,
            // so it does not stay on after the call ends. The saved flag is set only on success.
            useCase.editAddress(rawAddress)
                    .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                    .doOnComplete { setState(getState().copy(showProgress = false)) }
                    .doOnError { setState(getState().copy(showProgress = false)) }
                    .subscribeWith(ViewModelCompletableObserver(this) {
                        setState(getState().copy(saved = true))
                    }).addTo(disposables)
        } else {
            // Same progress handling as the edit branch, but this branch adds a new address
            // instead of editing one.
            useCase.addAddress(rawAddress)
                    .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                    .doOnComplete { setState(getState().copy(showProgress = false)) }
                    .doOnError { setState(getState().copy(showProgress = false)) }
                    .subscribeWith(ViewModelCompletableObserver(this) {
                        setState(getState().copy(saved = true))
                    }).addTo(disposables)
        }
    }
}
