package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'ApplicationContract.ApplicationState'.
 */
internal class AuctionUseCaseApplicationStateType : TypeReference<ApplicationContract.ApplicationState>()
