/*
 * Kodein type token for the Architecture.UiEventHandler produced from a CustomView-argument
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ContactFaqUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
