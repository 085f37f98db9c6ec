/*
 * Type key whose subclassing keeps the CLMCallbacksHandler type argument at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMyAccountPresenterCLMCallbacksHandlerTypeReference: TypeReference<Architecture.CLMCallbacksHandler>()
