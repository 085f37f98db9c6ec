package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token Kodein uses to resolve the member details event handler.
 */
class MemberPresenterHandlerRef : TypeReference<Architecture.UiEventHandler>()
