/*
 * Kodein type token for looking up the filter presenter's Router.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterPresenterRouterType: TypeReference<Architecture.Router>()
