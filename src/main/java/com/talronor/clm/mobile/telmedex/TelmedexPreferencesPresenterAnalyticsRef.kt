/*
 * Type token for resolving the ClmAnalytics binding used by the preferences presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexPreferencesPresenterAnalyticsRef : TypeReference<ClmAnalytics>()
