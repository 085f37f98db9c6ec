/*
 * Kodein type token for AuctionContract.AuctionBidViewModel, the type the bid view model factory
 * returns.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.github.salomonbrys.kodein.TypeReference

class AuctionBidPresenterViewModelRef : TypeReference<AuctionContract.AuctionBidViewModel>()
