/*
 * Captures Architecture.UiEventHandler as a Kodein type reference for dependency lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuctionUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
