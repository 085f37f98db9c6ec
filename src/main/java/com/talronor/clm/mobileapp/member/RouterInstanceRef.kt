/*
 * Kodein TypeReference subclass keeping Architecture.Router as a runtime type token.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterInstanceRef: TypeReference<Architecture.Router>()
