/*
 * Kodein type token that carries Architecture.UiEventHandler as a runtime type for container
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStatusEmailConfirmationUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
