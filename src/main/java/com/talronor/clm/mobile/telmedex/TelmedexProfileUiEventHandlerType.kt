/*
 * Type token used to look up the profile UI event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexProfileUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
