/*
 * Type token for UiEventHandler, naming the same type as UiEventHandlerTypeRef.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EmployeeIdUiEventHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
