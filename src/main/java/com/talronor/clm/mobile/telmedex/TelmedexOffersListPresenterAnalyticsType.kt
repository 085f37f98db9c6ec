/*
 * Kodein type token for the ClmAnalytics instance the offers list factory resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListPresenterAnalyticsType : TypeReference<ClmAnalytics>()
