/*
 * Kodein type token that carries ClmAnalytics as a runtime type for container lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStatusEmailConfirmationClmAnalyticsRef : TypeReference<ClmAnalytics>()
