/*
 * Carries the Architecture.CLMCallbacksHandler type as a Kodein TypeReference for the contact
 * presenter's lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterCallbacksHandlerRef : TypeReference<Architecture.CLMCallbacksHandler>()
