/*
 * Captures the generic type Architecture.Router at runtime for Kodein lookups by subclassing
 * TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransactionsRouterTypeReference : TypeReference<Architecture.Router>()
