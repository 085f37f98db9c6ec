/*
 * Type key for ClmAnalytics; it names the same type as NewsSearchAnalyticsTypeToken.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class QuickViewAnalyticsTypeToken : TypeReference<ClmAnalytics>()
