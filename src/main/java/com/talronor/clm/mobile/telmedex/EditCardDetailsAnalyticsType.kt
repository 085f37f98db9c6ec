/*
 * Captures ClmAnalytics as a Kodein type token for the edit-card presenter lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class EditCardDetailsAnalyticsType : TypeReference<ClmAnalytics>()
