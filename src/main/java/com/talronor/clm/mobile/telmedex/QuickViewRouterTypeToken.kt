/*
 * Type key for Architecture.Router, the same type NewsSearchRouterTypeToken names.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class QuickViewRouterTypeToken : TypeReference<Architecture.Router>()
