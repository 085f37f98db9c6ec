/*
 * Supplies the selected invoice address as a stream of order address wrappers, built the same way
 * as the selected address stream.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.Observable

object SelectedInvoiceAddressObservableProvider : (NoArgBindingKodein) -> Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper> {
    override fun invoke(kodein: NoArgBindingKodein): Observable<TelmedexBasketDataContract.TelmedexOrderAddressWrapper> {
        // The customer address mapper is used because this stream emits TelmedexCustomerAddress
        // values, which ActiveAddressToOrderAddressMapper does not accept.
        return kodein.kodein.Instance(AddressRepositoryTypeRefForInvoice(), null)
                .observeSelectedInvoiceAddress()
                .map(CustomerAddressToOrderAddressMapper)

    }

}
