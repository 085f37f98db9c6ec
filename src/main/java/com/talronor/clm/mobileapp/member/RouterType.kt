/*
 * Kodein type token that names Architecture.Router for bindings.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class RouterType : TypeReference<Architecture.Router>()
