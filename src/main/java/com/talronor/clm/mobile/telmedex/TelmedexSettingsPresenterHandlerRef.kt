/*
 * Type token that keys the Kodein lookup of the Architecture.UiEventHandler factory binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSettingsPresenterHandlerRef : TypeReference<Architecture.UiEventHandler>()
