/*
 * Provider that assembles the transaction repository from six dependencies, each pulled from the
 * Kodein container by the type of the constructor parameter it fills.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.data.TelmedexTransactionRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexTransactionRepositoryProvider : (NoArgBindingKodein) -> (TelmedexTransactionRepository) {

    override fun invoke(provider: NoArgBindingKodein): TelmedexTransactionRepository =
        with(provider as KodeinAwareBase) {
            TelmedexTransactionRepository(
                tokenRepository = instance(),
                transactionRestRepository = instance(),
                application = instance(),
                localRepository = instance(),
                executor = instance(),
                synchronizationRepository = instance()
            )
        }
}
