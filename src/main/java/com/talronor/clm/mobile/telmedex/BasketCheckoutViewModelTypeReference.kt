/*
 * Gives Kodein a concrete, non-erased type token for the basket checkout view model contract.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.github.salomonbrys.kodein.TypeReference

class BasketCheckoutViewModelTypeReference: TypeReference<TelmedexBasketContract.TelmedexBasketCheckoutViewModel>()
