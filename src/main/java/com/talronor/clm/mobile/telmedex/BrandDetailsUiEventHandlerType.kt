/*
 * Kodein type token naming Architecture.UiEventHandler for the brand details presenter factory's
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
