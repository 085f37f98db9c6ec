/*
 * Type token that keys the Kodein lookup of the Architecture.Router binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSettingsPresenterRouterRef : TypeReference<Architecture.Router>()
