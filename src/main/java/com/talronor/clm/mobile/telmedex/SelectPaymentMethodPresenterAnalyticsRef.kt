/*
 * Kodein type token capturing ClmAnalytics; SelectPaymentMethodPresenterFactory resolves analytics
 * by this key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class SelectPaymentMethodPresenterAnalyticsRef : TypeReference<ClmAnalytics>()
