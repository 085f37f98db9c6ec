/*
 * Captures Architecture.CustomView as the argument type used to resolve the map event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class MapViewTypeRef : TypeReference<Architecture.CustomView>()
