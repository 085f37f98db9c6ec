/*
 * Captures UiEventHandler as the instance type the search presenter factory requests.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class SearchUiEventHandlerType : TypeReference<Architecture.UiEventHandler>()
