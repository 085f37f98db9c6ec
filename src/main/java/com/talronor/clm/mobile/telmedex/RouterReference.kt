/*
 * Keeps the Architecture.Router type available to Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterReference : TypeReference<Architecture.Router>()
