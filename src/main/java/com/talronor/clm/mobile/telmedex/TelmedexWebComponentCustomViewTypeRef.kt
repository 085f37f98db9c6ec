/*
 * Type token for Architecture.CustomView, the argument type that keys the web component's
 * UiEventHandler factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexWebComponentCustomViewTypeRef : TypeReference<Architecture.CustomView>()
