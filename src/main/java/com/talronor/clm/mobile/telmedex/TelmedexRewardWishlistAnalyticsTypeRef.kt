/*
 * Captures the ClmAnalytics type so Kodein can look up the wishlist binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardWishlistAnalyticsTypeRef : TypeReference<ClmAnalytics>()
