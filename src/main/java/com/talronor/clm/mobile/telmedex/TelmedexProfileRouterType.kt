/*
 * Type token used to resolve the profile presenter's router.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexProfileRouterType : TypeReference<Architecture.Router>()
