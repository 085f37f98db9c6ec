/*
 * Kodein type token the fill-incomplete-profile factory uses to resolve ClmAnalytics.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileAnalyticsRef : TypeReference<ClmAnalytics>()
