/*
 * Contract for a use case that emits the default currency name.
 */
package com.talronor.clm.mobileapp.core.domain.currency

import io.reactivex.Observable

interface CurrencyContract {

    interface CurrencyUseCase {
        fun getDefaultCurrencyName(): Observable<String>
    }
}
