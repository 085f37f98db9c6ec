/*
 * Captures ClmAnalytics as a Kodein type token for the add-card presenter lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class AddCardDetailsAnalyticsType : TypeReference<ClmAnalytics>()
