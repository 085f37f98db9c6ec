/*
 * Keeps the full ClmAnalytics type available to Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ClmAnalyticsReference : TypeReference<ClmAnalytics>()
