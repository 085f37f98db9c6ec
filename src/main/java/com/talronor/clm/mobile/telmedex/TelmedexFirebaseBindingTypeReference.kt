package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures TelmedexFirebase as a concrete runtime type for Kodein binding.
 */
class TelmedexFirebaseBindingTypeReference : TypeReference<TelmedexFirebase>()
