/*
 * Type token that lets Kodein resolve the Architecture.Router binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuthorizedRouterRef : TypeReference<Architecture.Router>() {}
