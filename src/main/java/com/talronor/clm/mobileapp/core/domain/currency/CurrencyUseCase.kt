/*
 * Reads the DEFAULT_CURRENCY_SYMBOL parameter through the synchronization use case and exposes its
 * value as the default currency name.
 */
package com.talronor.clm.mobileapp.core.domain.currency

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import io.reactivex.Observable

class CurrencyUseCase(
    val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
) : CurrencyContract.CurrencyUseCase {

    /**
     * A missing parameter or a null value emits an empty string instead of an error.
     */
    override fun getDefaultCurrencyName(): Observable<String> =
        synchronizationUseCase.getParameter("DEFAULT_CURRENCY_SYMBOL").map { parameter ->
            parameter.value?.value.orEmpty()
        }

}
