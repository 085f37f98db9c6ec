/*
 * Type token for ClmAnalytics; it gives the same key as ClmAnalyticsTypeRef when untagged.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class EmployeeIdClmAnalyticsTypeRef : TypeReference<ClmAnalytics>()
