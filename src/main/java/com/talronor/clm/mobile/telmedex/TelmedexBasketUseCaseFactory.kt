/*
 * Assembles the basket use case for Kodein from six injected collaborators, including the basket
 * and reward repositories, error handling, scheduling and the member use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.domain.TelmedexBasketUseCase
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexBasketUseCaseFactory : (NoArgBindingKodein) -> TelmedexBasketUseCase {
    override fun invoke(factory: NoArgBindingKodein): TelmedexBasketUseCase {
        // Arguments are positional, so their order must follow the TelmedexBasketUseCase
        // constructor, and every requested type needs a Kodein binding or resolution fails when
        // this runs.
        return TelmedexBasketUseCase(
            factory.instance<TelmedexBasketContract.TelmedexBasketRepository>(),
            factory.instance<TelmedexRewardContract.TelmedexRewardRepository>(),
            factory.instance<ApplicationContract.ApplicationState>(),
            factory.instance<Architecture.ErrorHandler>(),
            factory.instance<Architecture.SchedulerApplier>(),
            factory.instance<TelmedexMemberContract.TelmedexMemberUseCase>()
        )
    }
}
