/*
 * Kodein type token for the basket use case passed first to the TelmedexMenuParameterSource
 * constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.github.salomonbrys.kodein.TypeReference

internal class MenuParameterBasketUseCaseType :
    TypeReference<TelmedexBasketContract.TelmedexBasketUseCase>()
