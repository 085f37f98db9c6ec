/*
 * Kodein type key for ClmAnalytics, resolved untagged by the brands presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexBrandsPresenterAnalyticsToken: TypeReference<ClmAnalytics>()
