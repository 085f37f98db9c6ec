/*
 * Captures ClmAnalytics as a runtime type token for Kodein binding lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
