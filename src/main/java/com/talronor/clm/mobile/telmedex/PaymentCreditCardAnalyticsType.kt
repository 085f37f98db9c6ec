/*
 * Kodein type key under which the ClmAnalytics binding is looked up.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentCreditCardAnalyticsType : TypeReference<ClmAnalytics>()
