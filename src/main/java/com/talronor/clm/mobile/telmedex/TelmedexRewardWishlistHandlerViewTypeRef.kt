/*
 * Captures Architecture.CustomView as the argument type for the wishlist handler binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardWishlistHandlerViewTypeRef : TypeReference<Architecture.CustomView>()
