/*
 * Provides a TelmedexAuctionSynchronizationConfig for a Kodein no-argument binding without looking
 * anything up in the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.domain.synchronize.TelmedexAuctionSynchronizationConfig
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Resolves TelmedexAuctionSynchronizationConfig
 */
object TelmedexAuctionSynchronizationConfigProvider : Function1<NoArgBindingKodein, TelmedexAuctionSynchronizationConfig> {
    /**
     * The constant 1_800_000L is the only constructor argument, so every config this provider
     * creates carries that value.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexAuctionSynchronizationConfig = TelmedexAuctionSynchronizationConfig(
            1_800_000L)
}
