/*
 * Gives Kodein a runtime type token for ClmAnalytics by subclassing TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ClmAnalyticsType : TypeReference<ClmAnalytics>()
