/*
 * Subclasses Kodein's TypeReference so ActivityWrapper is kept as a runtime type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRouterPreviousScreenActivityType: TypeReference<ActivityWrapper>()
