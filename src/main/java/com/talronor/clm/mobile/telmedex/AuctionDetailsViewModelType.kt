/*
 * Captures AuctionContract.AuctionDetailsViewModel as a Kodein type reference, keeping its nested
 * type available at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.AuctionContract
import com.github.salomonbrys.kodein.TypeReference

class AuctionDetailsViewModelType : TypeReference<AuctionContract.AuctionDetailsViewModel>()
