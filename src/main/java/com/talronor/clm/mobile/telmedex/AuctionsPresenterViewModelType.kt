package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'AuctionContract.AuctionsViewModel'.
 */
internal class AuctionsPresenterViewModelType : TypeReference<AuctionContract.AuctionsViewModel>()
