/*
 * Keeps ClmAnalytics as a runtime type token through a TypeReference subclass.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class DebitCardPresenterAnalyticsType : TypeReference<ClmAnalytics>()
