/*
 * Kodein type token for Architecture.UiEventHandler, the handler type the bid presenter asks for.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuctionBidPresenterUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
