/*
 * Fixes TelmedexFirebaseEnhancedEventHelper as a TypeReference's generic argument, so Kodein can
 * read it at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.github.salomonbrys.kodein.TypeReference

class TelmedexFirebaseEnhancedEventHelperTypeReference : TypeReference<TelmedexFirebaseEnhancedEventHelper>()
