/*
 * Type key for Architecture.UiEventHandler, which NewsSearchUiEventHandlerTypeToken also names.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class QuickViewUiEventHandlerTypeToken : TypeReference<Architecture.UiEventHandler>()
