/*
 * Kodein type token for the UiEventHandler that the news list factory resolves for each view.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexNewsListPresenterHandlerType : TypeReference<Architecture.UiEventHandler>()
