/*
 * Kodein type token for Architecture.CustomView, the argument type of the bid event handler
 * factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuctionBidPresenterViewRef : TypeReference<Architecture.CustomView>()
