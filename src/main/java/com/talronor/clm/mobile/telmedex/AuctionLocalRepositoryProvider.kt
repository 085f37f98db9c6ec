/*
 * Builds an AuctionLocalRepository for a Kodein no-argument binding. It looks up its four
 * collaborators in the container, each through one of the TypeReference subclasses declared next
 * to it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.data.AuctionLocalRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Resolves AuctionLocalRepository
 */
object AuctionLocalRepositoryProvider : Function1<NoArgBindingKodein, AuctionLocalRepository> {
    /**
     * Each lookup passes a null tag, so only untagged bindings match. If any binding is missing,
     * the Kodein lookup throws and no repository is built.
     */
    override fun invoke(kodein: NoArgBindingKodein): AuctionLocalRepository = AuctionLocalRepository(
            kodein.kodein.Instance(AuctionLocalRepositoryLocalRepositoryType(), null),
            kodein.kodein.Instance(AuctionLocalRepositoryRemoteRepositoryType(), null),
            kodein.kodein.Instance(AuctionLocalRepositoryTokenRepositoryType(), null),
            kodein.kodein.Instance(AuctionLocalRepositoryThreadExecutorType(), null))
}
