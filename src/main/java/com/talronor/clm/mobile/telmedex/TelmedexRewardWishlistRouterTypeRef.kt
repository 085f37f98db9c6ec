/*
 * Captures Architecture.Router as a Kodein key for the wishlist screen.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardWishlistRouterTypeRef : TypeReference<Architecture.Router>()
