/*
 * Carries the Architecture.CustomView type as a Kodein TypeReference for presenter lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterViewRef : TypeReference<Architecture.CustomView>()
