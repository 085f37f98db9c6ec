/*
 * Type token used to resolve the profile presenter's ClmAnalytics instance.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexProfileAnalyticsType : TypeReference<ClmAnalytics>()
