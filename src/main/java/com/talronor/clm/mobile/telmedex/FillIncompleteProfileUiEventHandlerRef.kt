/*
 * Kodein type token for the UiEventHandler that the fill-incomplete-profile factory builds from
 * its CustomView.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileUiEventHandlerRef : TypeReference<Architecture.UiEventHandler>()
