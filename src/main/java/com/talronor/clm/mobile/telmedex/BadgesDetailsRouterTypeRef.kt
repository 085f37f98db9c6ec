/*
 * Captures Architecture.Router as a Kodein type key for the badge details router.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BadgesDetailsRouterTypeRef: TypeReference<Architecture.Router>()
