/*
 * Captures Architecture.UiEventHandler as a Kodein type key for the badge list handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BadgesListUiEventHandlerTypeRef: TypeReference<Architecture.UiEventHandler>()
