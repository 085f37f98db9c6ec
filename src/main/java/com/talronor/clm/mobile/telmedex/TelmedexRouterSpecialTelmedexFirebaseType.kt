package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps TelmedexFirebase readable at runtime despite generic type
 * erasure.
 */
class TelmedexRouterSpecialTelmedexFirebaseType: TypeReference<TelmedexFirebase>()
