/*
 * Captures ClmAnalytics as a Kodein type token, kept at runtime through subclassing.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsFilterAnalyticsTypeRef: TypeReference<ClmAnalytics>()
