/*
 * Type token through which the invite presenter factory fetches its UiEventHandler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class InvitePresenterHandlerRef : TypeReference<Architecture.UiEventHandler>()
