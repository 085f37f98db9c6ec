/*
 * Kodein type token naming ClmAnalytics for lookups by the brand details presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsAnalyticsType : TypeReference<ClmAnalytics>()
