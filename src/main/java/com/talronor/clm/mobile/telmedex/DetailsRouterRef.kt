/*
 * Kodein type token that resolves the Architecture.Router binding by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class DetailsRouterRef : TypeReference<Architecture.Router>()
