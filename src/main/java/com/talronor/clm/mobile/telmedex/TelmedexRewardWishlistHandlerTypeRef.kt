/*
 * Captures Architecture.UiEventHandler so Kodein can resolve the wishlist screen's event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardWishlistHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
