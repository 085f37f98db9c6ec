/*
 * Supplies the selected address as a stream of order address wrappers, resolving the address
 * repository from the container on every call.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.Observable

object SelectedAddressObservableProvider : (NoArgBindingKodein) -> Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper> {
    override fun invoke(kodein: NoArgBindingKodein): Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper> {
        // Each emission from observeSelectedAddress is converted by
        // ActiveAddressToOrderAddressMapper; errors and completion pass through map unchanged.
        return kodein.kodein.Instance(AddressRepositoryTypeRef(), null)
                .observeSelectedAddress()
                .map(ActiveAddressToOrderAddressMapper)

    }

}
