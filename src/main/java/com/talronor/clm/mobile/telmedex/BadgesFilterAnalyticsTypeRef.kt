/*
 * Captures ClmAnalytics as a Kodein type key for the badge filter screen.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class BadgesFilterAnalyticsTypeRef: TypeReference<ClmAnalytics>()
