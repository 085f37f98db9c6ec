/*
 * Captures ClmAnalytics as a type token for the under-construction presenter's analytics lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class UnderConstructionAnalyticsTypeRef : TypeReference<ClmAnalytics>()
