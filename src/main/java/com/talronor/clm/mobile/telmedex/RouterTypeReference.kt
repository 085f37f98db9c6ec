/*
 * Captures Architecture.Router as a runtime type token for Kodein bindings.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterTypeReference : TypeReference<Architecture.Router>()
