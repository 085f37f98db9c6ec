/*
 * Kodein type token that resolves the ClmAnalytics binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class DetailsAnalyticsRef : TypeReference<ClmAnalytics>()
