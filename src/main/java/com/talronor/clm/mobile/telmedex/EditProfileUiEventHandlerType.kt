/*
 * Captures Architecture.UiEventHandler, the result type fetched from the CustomView-argument
 * handler factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditProfileUiEventHandlerType: TypeReference<Architecture.UiEventHandler>()
