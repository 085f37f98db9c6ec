/*
 * Kodein type token that captures ClmAnalytics so its generic type survives erasure for binding
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAuthorizedAnalyticsReference : TypeReference<ClmAnalytics>()
