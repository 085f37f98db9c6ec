package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the details UI event handler.
 */
class TelmedexRewardDetailsHandlerTypeRef : TypeReference<Architecture.UiEventHandler>()
