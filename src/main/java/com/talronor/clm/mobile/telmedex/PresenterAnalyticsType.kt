/*
 * Kodein type token capturing ClmAnalytics, which is retrieved for the set-new-password presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class PresenterAnalyticsType : TypeReference<ClmAnalytics>()
