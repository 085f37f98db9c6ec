package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexMessagesUseCaseApplicationStateType; one binding serves both.
 */
class TelmedexBalanceUseCaseApplicationStateType: TypeReference<ApplicationContract.ApplicationState>()
