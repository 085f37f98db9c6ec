package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.data.AuctionRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'AuctionRemoteRepository'.
 */
internal class AuctionLocalRepositoryRemoteRepositoryType : TypeReference<AuctionRemoteRepository>()
