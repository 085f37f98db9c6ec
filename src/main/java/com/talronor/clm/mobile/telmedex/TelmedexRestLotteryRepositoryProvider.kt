package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.data.TelmedexRestLotteryRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexRestLotteryRepositoryProvider : (NoArgBindingKodein) -> TelmedexRestLotteryRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexRestLotteryRepository {
        // Retrofit generates the implementation from annotations, so TelmedexRestLotteryRepository
        // must be an interface.
        return (kodein.kodein.Instance(RestRepositoryRetrofitRef(), null)).create(TelmedexRestLotteryRepository::class.java)
    }
}
