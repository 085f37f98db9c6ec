/*
 * Captures ClmAnalytics as a Kodein type key for badge details lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class BadgesDetailsAnalyticsTypeRef: TypeReference<ClmAnalytics>()
