/*
 * Kodein type token for ClmAnalytics, the list presenter's last constructor argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class PresenterAnalyticsRef : TypeReference<ClmAnalytics>()
