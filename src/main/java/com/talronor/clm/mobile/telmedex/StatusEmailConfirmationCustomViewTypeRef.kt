/*
 * Type token for CustomView, the argument type passed through With to get the UiEventHandler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class StatusEmailConfirmationCustomViewTypeRef : TypeReference<Architecture.CustomView>()
