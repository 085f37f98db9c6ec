/*
 * Builds the lottery use case from six dependencies, each fetched untagged and without an argument
 * from the Kodein container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.domain.TelmedexLotteryUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexLotteryUseCaseFactory: (NoArgBindingKodein) -> TelmedexLotteryUseCase {
    /**
     * Order follows the use case constructor. A missing binding makes its lookup throw, so no use
     * case is built.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexLotteryUseCase =
        TelmedexLotteryUseCase(
            kodein.kodein.Instance(TelmedexLotteryErrorHandlerType(), null),
            kodein.kodein.Instance(TelmedexLotteryRepositoryType(), null),
            kodein.kodein.Instance(TelmedexLotteryApplicationStateType(), null),
            kodein.kodein.Instance(TelmedexLotterySchedulerApplierType(), null),
            kodein.kodein.Instance(TelmedexLotteryPredicateFactoryType(), null),
            kodein.kodein.Instance(TelmedexLotteryMemberUseCaseType(), null)
        )
}
