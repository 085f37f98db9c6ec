/*
 * Kodein key for the lotteries UiEventHandler, fetched with the view as argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteriesUiEventHandlerType: TypeReference<Architecture.UiEventHandler>()
