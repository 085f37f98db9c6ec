/*
 * Kodein no-argument provider that builds TelmedexLotteryDetailsUseCase from four untagged
 * lookups: the error handler, the details repository, the application state and the scheduler
 * applier.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.domain.TelmedexLotteryDetailsUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexLotteryDetailsUseCaseProvider : (NoArgBindingKodein) -> TelmedexLotteryDetailsUseCase {
    override fun invoke(ctx: NoArgBindingKodein): TelmedexLotteryDetailsUseCase {
        // Arguments must stay in the use case constructor's order. Each lookup passes a null tag,
        // so the untagged binding is taken.
        return TelmedexLotteryDetailsUseCase(
                ctx.kodein.Instance(DetailsErrorHandlerRef(), null),
                ctx.kodein.Instance(DetailsRepositoryRef(), null),
                ctx.kodein.Instance(DetailsApplicationStateRef(), null),
                ctx.kodein.Instance(DetailsSchedulerApplierRef(), null)
        )
    }
}
