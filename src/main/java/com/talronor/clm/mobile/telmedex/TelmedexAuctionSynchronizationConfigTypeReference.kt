/*
 * Subclassing Kodein's TypeReference keeps TelmedexAuctionSynchronizationConfig available at
 * runtime, so Kodein can use it as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.auction.domain.synchronize.TelmedexAuctionSynchronizationConfig
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAuctionSynchronizationConfigTypeReference : TypeReference<TelmedexAuctionSynchronizationConfig>()
