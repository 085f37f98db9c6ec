/*
 * Gives Kodein a runtime type token for Architecture.Router by subclassing TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterType : TypeReference<Architecture.Router>()
