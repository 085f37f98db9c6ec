/*
 * Captures UiEventHandler as the Kodein type that is resolved with the edit-card view as argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditCardDetailsUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
