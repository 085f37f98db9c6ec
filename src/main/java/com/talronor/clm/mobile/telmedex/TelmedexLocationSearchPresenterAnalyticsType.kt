/*
 * Kodein type token for looking up the ClmAnalytics given to the location search presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationSearchPresenterAnalyticsType: TypeReference<ClmAnalytics>()
