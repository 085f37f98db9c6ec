/*
 * Subclasses Kodein's TypeReference so the ClmAnalytics type survives erasure as a lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginClmAnalyticsType: TypeReference<ClmAnalytics>()
