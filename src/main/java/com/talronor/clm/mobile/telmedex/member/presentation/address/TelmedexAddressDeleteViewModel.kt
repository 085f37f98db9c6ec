/*
 * Backs a screen that confirms and deletes one stored address, identified by the id passed at
 * construction. Creating it starts loading that address into the view state; deleteAddress then
 * removes it and announces success with an event. Both requests are tied to the model's
 * disposables.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.address

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.AddressContract
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexAddressDeleteViewModel(
    override val app: Application,
    private val addressId: Long
) : TelmedexViewModel<TelmedexMemberContract.TelmedexAddressDeleteViewState>(app),
    TelmedexMemberContract.TelmedexAddressDeleteViewModel {

    /**
     * Declared above the init block so it is already resolved when the load starts, since Kotlin
     * runs initializers in textual order.
     */
    private val addressUseCase: TelmedexMemberContract.TelmedexAddressUseCase = app.injector().instance()

    init {
        addressUseCase.getAddress(addressId)
            .subscribeWith(ViewModelSingleObserver(this, "getAddress($addressId)", CommonConfig.SHOW_ERROR) {
                // Copying keeps any other state fields and replaces only the loaded address.
                setState(state.copy(address = it))
            })
            .addTo(disposables)
    }

    /**
     * The address stays null until getAddress delivers it.
     */
    override fun getDefaultViewState(): TelmedexMemberContract.TelmedexAddressDeleteViewState =
        TelmedexMemberContract.TelmedexAddressDeleteViewState(null)

    override fun deleteAddress() {
        addressUseCase.deleteAddress(addressId)
            .subscribeWith(ViewModelCompletableObserver(this, "deleteAddress($addressId)") {
                // Posted only after the deletion completes.
                postEvent(AddressContract.AddressDeletedResult())
            })
            .addTo(disposables)
    }
}
