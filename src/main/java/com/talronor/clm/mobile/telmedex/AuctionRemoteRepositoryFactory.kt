/*
 * Builds the auction remote repository for a Kodein binding that takes no argument, by asking the
 * container's Retrofit instance to implement the interface.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.data.AuctionRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object AuctionRemoteRepositoryFactory : (NoArgBindingKodein) -> AuctionRemoteRepository {
    override fun invoke(provider: NoArgBindingKodein): AuctionRemoteRepository {
        // A Retrofit instance must already be bound in the container, or this lookup fails before
        // create runs.
        return provider.kodein.instance<Retrofit>().create(AuctionRemoteRepository::class.java)
    }
}
