/*
 * Kodein no-argument provider that builds TelmedexLotteryRepository from the local, REST, token
 * and thread-executor bindings, each fetched by its type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.data.TelmedexLotteryRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexLotteryRepositoryProvider : (NoArgBindingKodein) ->  TelmedexLotteryRepository {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexLotteryRepository {
        // The order is local, REST, token, then executor, which matches the positions named in
        // each Ref's own comment.
        return TelmedexLotteryRepository(
                kodein.kodein.Instance(LotteryLocalRepositoryRef(), null),
                kodein.kodein.Instance(LotteryRestRepositoryRef(), null),
                kodein.kodein.Instance(LotteryTokenRepositoryRef(), null),
                kodein.kodein.Instance(LotteryThreadExecutorRef(), null)
        )
    }
}
