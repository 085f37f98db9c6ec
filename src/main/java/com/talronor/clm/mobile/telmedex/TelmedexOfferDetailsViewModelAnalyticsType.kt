/*
 * Kodein type token that lets ClmAnalytics be resolved through a TypeReference subclass.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexOfferDetailsViewModelAnalyticsType : TypeReference<ClmAnalytics>()
