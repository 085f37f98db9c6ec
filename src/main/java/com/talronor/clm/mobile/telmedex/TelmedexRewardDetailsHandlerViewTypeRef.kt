package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The Kodein key for the CustomView argument that the details handler binding receives.
 */
class TelmedexRewardDetailsHandlerViewTypeRef : TypeReference<Architecture.CustomView>()
