/*
 * Kodein key resolving the ClmAnalytics binding by its exact type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardFilterAnalyticsType: TypeReference<ClmAnalytics>()
