/*
 * Supplies a Kodein TypeReference that carries the ClmAnalytics type for typed binding lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterAnalyticsRef : TypeReference<ClmAnalytics>()
