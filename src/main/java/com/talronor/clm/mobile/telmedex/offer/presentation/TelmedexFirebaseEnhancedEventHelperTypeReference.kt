package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for TelmedexFirebaseEnhancedEventHelper, used to look up that binding.
 */
class TelmedexFirebaseEnhancedEventHelperTypeReference : TypeReference<TelmedexFirebaseEnhancedEventHelper>()
