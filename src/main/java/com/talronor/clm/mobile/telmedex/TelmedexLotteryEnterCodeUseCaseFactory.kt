/*
 * Kodein no-argument factory that builds the lottery enter-code use case from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.domain.TelmedexLotteryEnterCodeUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexLotteryEnterCodeUseCaseFactory : (NoArgBindingKodein) -> TelmedexLotteryEnterCodeUseCase {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexLotteryEnterCodeUseCase {
        // All five arguments are bare instance() calls, so each type comes from its constructor
        // parameter and the order must match the constructor.
        return TelmedexLotteryEnterCodeUseCase(
            kodein.instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.instance()
        )
    }

}
