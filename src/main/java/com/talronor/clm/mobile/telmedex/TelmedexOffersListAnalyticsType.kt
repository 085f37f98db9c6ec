/*
 * Kodein TypeReference subclass that captures ClmAnalytics as a type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListAnalyticsType: TypeReference<ClmAnalytics>()
