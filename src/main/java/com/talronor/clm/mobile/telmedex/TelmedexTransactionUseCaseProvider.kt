/*
 * Provider that builds the transaction use case, pulling all seven of its constructor dependencies
 * from the Kodein container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.domain.TelmedexTransactionUseCase
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexTransactionUseCaseProvider : (NoArgBindingKodein) -> (TelmedexTransactionUseCase) {

    override fun invoke(provider: NoArgBindingKodein): TelmedexTransactionUseCase =
        with(provider as KodeinAwareBase) {
            TelmedexTransactionUseCase(
                schedulerApplier = instance(),
                telmedexTransactionRepository = instance(),
                errorHandler = instance(),
                applicationState = instance(),
                synchronizationUseCase = instance(),
                synchronizationInterval = instance(),
                predicateFactory = instance()
            )
        }

}
