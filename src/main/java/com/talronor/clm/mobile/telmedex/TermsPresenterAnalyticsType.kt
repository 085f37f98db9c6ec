package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for the ClmAnalytics passed last to the terms presenter.
 */
internal class TermsPresenterAnalyticsType : TypeReference<ClmAnalytics>()
