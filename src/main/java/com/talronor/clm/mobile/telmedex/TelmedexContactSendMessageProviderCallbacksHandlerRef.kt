/*
 * Carries the Architecture.CLMCallbacksHandler type as a Kodein TypeReference for the send message
 * provider's lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactSendMessageProviderCallbacksHandlerRef : TypeReference<Architecture.CLMCallbacksHandler>()
