/*
 * Captures ClmAnalytics as a Kodein lookup key for the planner presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class PlannerClmAnalyticsTypeRef : TypeReference<ClmAnalytics>()
