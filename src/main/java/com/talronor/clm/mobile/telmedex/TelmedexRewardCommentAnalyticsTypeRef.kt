/*
 * Captures the ClmAnalytics type so Kodein can look up its binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardCommentAnalyticsTypeRef : TypeReference<ClmAnalytics>()
