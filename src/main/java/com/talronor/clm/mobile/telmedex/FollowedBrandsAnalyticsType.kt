/*
 * Kodein type token naming ClmAnalytics for the followed brands presenter factory's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.TypeReference

class FollowedBrandsAnalyticsType : TypeReference<ClmAnalytics>()
