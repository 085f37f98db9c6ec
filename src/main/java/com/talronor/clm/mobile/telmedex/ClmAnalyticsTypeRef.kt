/*
 * Runtime type token for resolving the untagged ClmAnalytics binding from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ClmAnalyticsTypeRef : TypeReference<ClmAnalytics>()
