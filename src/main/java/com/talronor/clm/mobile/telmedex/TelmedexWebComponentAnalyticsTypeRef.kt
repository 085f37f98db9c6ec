/*
 * Type token for ClmAnalytics, resolved when the web component presenter is built.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexWebComponentAnalyticsTypeRef : TypeReference<ClmAnalytics>()
