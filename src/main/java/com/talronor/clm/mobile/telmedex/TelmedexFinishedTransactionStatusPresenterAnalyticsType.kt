/*
 * Kodein type token that keys the finished-status presenter's lookup of its ClmAnalytics instance.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexFinishedTransactionStatusPresenterAnalyticsType : TypeReference<ClmAnalytics>()
