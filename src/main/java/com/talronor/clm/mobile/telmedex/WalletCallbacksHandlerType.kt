/*
 * Captures CLMCallbacksHandler as a Kodein type token, keeping its generic type for lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class WalletCallbacksHandlerType : TypeReference<Architecture.CLMCallbacksHandler>()
