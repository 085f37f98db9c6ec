/*
 * Subclasses Kodein's TypeReference so ClmAnalytics can serve as a binding type key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexEditCardAnalyticsReference: TypeReference<ClmAnalytics>()
