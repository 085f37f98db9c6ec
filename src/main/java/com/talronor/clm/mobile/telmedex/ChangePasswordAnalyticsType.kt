/*
 * Subclass of Kodein TypeReference that captures ClmAnalytics as a runtime lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordAnalyticsType: TypeReference<ClmAnalytics>()
