/*
 * Type token that lets Kodein resolve the Architecture.UiEventHandler binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AuthorizedUiHandlerRef : TypeReference<Architecture.UiEventHandler>() {}
