/*
 * Type token that lets Kodein resolve the ClmAnalytics binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class FailedAnalyticsRef : TypeReference<ClmAnalytics>() {}
