/*
 * Kodein type token for the UiEventHandler the offers list factory resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexOffersListPresenterHandlerType : TypeReference<Architecture.UiEventHandler>()
