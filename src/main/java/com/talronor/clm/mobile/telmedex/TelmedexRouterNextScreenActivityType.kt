/*
 * Subclasses Kodein's TypeReference so ActivityWrapper is kept as a type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRouterNextScreenActivityType: TypeReference<ActivityWrapper>()
