/*
 * Kodein type token that resolves the Architecture.UiEventHandler binding by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class DetailsUiEventHandlerRef: TypeReference<Architecture.UiEventHandler>()
