package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'TelmedexSynchronizationInterval.TelmedexAuctionSynchronizationInterval'.
 */
internal class AuctionUseCaseAuctionSynchronizationIntervalType : TypeReference<TelmedexSynchronizationInterval.TelmedexAuctionSynchronizationInterval>()
