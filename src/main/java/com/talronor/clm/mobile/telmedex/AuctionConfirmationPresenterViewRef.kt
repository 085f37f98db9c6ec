/*
 * Kodein type token for Architecture.CustomView, the argument type of the confirmation event
 * handler factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuctionConfirmationPresenterViewRef : TypeReference<Architecture.CustomView>()
