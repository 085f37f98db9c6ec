/*
 * Kodein type key for ClmAnalytics; subclassing TypeReference keeps the type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMoreBindingClmAnalyticsToken : TypeReference<ClmAnalytics>()
