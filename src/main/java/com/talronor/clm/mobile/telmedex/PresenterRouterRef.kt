/*
 * Kodein type token for Router, resolved untagged by the list presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class PresenterRouterRef : TypeReference<Architecture.Router>()
