/*
 * Captures Architecture.Router as a Kodein type token for the add-card presenter lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AddCardDetailsRouterType : TypeReference<Architecture.Router>()
