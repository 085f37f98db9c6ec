/*
 * Wraps AuctionRemoteRepository in a Kodein type token, so it can be bound and resolved by its
 * exact type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.data.AuctionRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class AuctionRemoteRepositoryTypeRef : TypeReference<AuctionRemoteRepository>()
