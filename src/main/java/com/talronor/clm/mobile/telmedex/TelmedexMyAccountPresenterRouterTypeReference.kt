/*
 * Type key whose subclassing keeps the Router type argument at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMyAccountPresenterRouterTypeReference: TypeReference<Architecture.Router>()
