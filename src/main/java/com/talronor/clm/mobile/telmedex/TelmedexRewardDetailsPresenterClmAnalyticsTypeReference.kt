/*
 * Captures ClmAnalytics for Kodein; TelmedexRewardListPresenterClmAnalyticsTypeReference captures
 * the same type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsPresenterClmAnalyticsTypeReference : TypeReference<ClmAnalytics>()
