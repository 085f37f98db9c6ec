package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobileapp.core.data.model.Address

/**
 * Arguments must follow the TelmedexOrderAddress constructor order: name, country, region, city,
 * street, house, postal code; the id goes on the wrapper.
 */
object ActiveAddressToOrderAddressMapper : (Address) -> TelmedexBasketDataContract.TelmedexOrderAddressWrapper {
    override fun invoke(activeAddress: Address): TelmedexBasketDataContract.TelmedexOrderAddressWrapper {
        return TelmedexBasketDataContract.TelmedexOrderAddressWrapper(activeAddress.id, TelmedexBasketDataContract.Request.TelmedexOrderAddress(activeAddress.name, activeAddress.country, activeAddress.region, activeAddress.city, activeAddress.street, activeAddress.house, activeAddress.postalCode))
    }
}
