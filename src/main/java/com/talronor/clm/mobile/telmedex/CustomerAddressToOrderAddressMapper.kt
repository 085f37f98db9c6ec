/*
 * Converts a member-side customer address into the basket's order address wrapper, field for
 * field, and serves as the mapping function for the invoice address stream.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract

object CustomerAddressToOrderAddressMapper : (TelmedexMemberDataContract.TelmedexCustomerAddress) -> TelmedexBasketDataContract.TelmedexOrderAddressWrapper {
    override fun invoke(activeAddress: TelmedexMemberDataContract.TelmedexCustomerAddress): TelmedexBasketDataContract.TelmedexOrderAddressWrapper {
        // No field is transformed or checked; each value is passed straight through in the inner
        // constructor's positional order.
        return TelmedexBasketDataContract.TelmedexOrderAddressWrapper(activeAddress.id, TelmedexBasketDataContract.Request.TelmedexOrderAddress(activeAddress.name, activeAddress.country, activeAddress.region, activeAddress.city, activeAddress.street, activeAddress.house, activeAddress.postalCode))
    }
}
