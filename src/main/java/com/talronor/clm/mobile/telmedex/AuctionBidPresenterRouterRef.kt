/*
 * Kodein type token for Architecture.Router, which the bid presenter reads directly from the
 * container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuctionBidPresenterRouterRef : TypeReference<Architecture.Router>()
