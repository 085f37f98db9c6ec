/*
 * Kodein type token naming ClmAnalytics, keeping its generic type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class AnalyticsFallbackType : TypeReference<ClmAnalytics>()
