/*
 * Kodein TypeReference that keeps the ClmAnalytics type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ClmAnalyticsReference : TypeReference<ClmAnalytics>()
