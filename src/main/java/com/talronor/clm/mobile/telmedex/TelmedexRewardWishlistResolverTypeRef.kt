/*
 * Captures Architecture.UiEventResolver so Kodein can resolve the wishlist screen's event
 * resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardWishlistResolverTypeRef : TypeReference<Architecture.UiEventResolver>()
