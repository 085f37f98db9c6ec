/*
 * Kodein type token for the ClmAnalytics instance that the main presenter factory resolves without
 * an argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMainAnalyticsRef : TypeReference<ClmAnalytics>()
