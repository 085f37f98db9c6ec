package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for TelmedexFirebase, used to look up that binding.
 */
class TelmedexFirebaseTypeReference : TypeReference<TelmedexFirebase>()
