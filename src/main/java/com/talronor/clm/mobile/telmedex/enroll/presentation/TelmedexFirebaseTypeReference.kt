/*
 * Kodein type token that captures TelmedexFirebase as the generic argument of the TypeReference
 * superclass.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.github.salomonbrys.kodein.TypeReference

class TelmedexFirebaseTypeReference : TypeReference<TelmedexFirebase>()
