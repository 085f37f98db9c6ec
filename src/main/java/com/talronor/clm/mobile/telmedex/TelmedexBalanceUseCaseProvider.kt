/*
 * Builds a TelmedexBalanceUseCase from six dependencies resolved out of Kodein, each through its
 * own TypeReference key, in the constructor's positional order.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.balance.domain.TelmedexBalanceUseCase
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexBalanceUseCaseProvider : (NoArgBindingKodein) -> TelmedexBalanceUseCase {
    override fun invoke(provider: NoArgBindingKodein): TelmedexBalanceUseCase {
        // The cast fails with ClassCastException if the binding context is not a KodeinAwareBase.
        val base = provider as KodeinAwareBase
        // Arguments are resolved inline, so the order here is both lookup order and constructor
        // order; reordering these lines changes which parameter each value fills.
        return TelmedexBalanceUseCase(
            base.kodein.Instance(TelmedexBalanceUseCaseBalanceRepositoryType(), null),
            base.kodein.Instance(TelmedexBalanceUseCaseErrorHandlerType(), null),
            base.kodein.Instance(TelmedexBalanceUseCaseSchedulerApplierType(), null),
            base.kodein.Instance(TelmedexBalanceUseCaseApplicationStateType(), null),
            base.kodein.Instance(TelmedexBalanceUseCaseSynchronizationUseCaseType(), null),
            base.kodein.Instance(TelmedexBalanceUseCaseMoneyValueIntervalType(), null)
        )
    }
}
