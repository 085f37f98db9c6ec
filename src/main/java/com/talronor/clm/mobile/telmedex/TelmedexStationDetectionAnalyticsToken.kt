/*
 * Kodein type token capturing ClmAnalytics so its binding can be resolved by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStationDetectionAnalyticsToken : TypeReference<ClmAnalytics>()
