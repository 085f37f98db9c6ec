/*
 * Captures the ClmAnalytics type so Kodein can bind or resolve it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexClmAnalyticsToken : TypeReference<ClmAnalytics>()
