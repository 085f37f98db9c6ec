/*
 * Kodein type token for looking up the ClmAnalytics binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class ContactFaqAnalyticsRef : TypeReference<ClmAnalytics>()
