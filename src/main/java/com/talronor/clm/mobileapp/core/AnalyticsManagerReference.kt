/*
 * Kodein TypeReference subclass that keeps the AnalyticsManager type readable at runtime for
 * binding lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.analytics.AnalyticsManager
import com.github.salomonbrys.kodein.TypeReference

class AnalyticsManagerReference : TypeReference<AnalyticsManager>()
