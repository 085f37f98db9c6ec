/*
 * Kodein type token naming Architecture.Router, keeping its type available for container lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterFallbackType : TypeReference<Architecture.Router>()
