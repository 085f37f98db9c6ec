/*
 * Captures Architecture.CLMCallbacksHandler as a Kodein lookup key for the map presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class MapCallbacksHandlerTypeRef : TypeReference<Architecture.CLMCallbacksHandler>()
