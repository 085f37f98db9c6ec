/*
 * Subclasses Kodein's TypeReference so ClmAnalytics is kept as a runtime type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRouterBottomMenu1AnalyticsType: TypeReference<ClmAnalytics>()
