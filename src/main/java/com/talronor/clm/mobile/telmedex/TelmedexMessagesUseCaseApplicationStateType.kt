package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexBalanceUseCaseApplicationStateType, so both resolve one binding.
 */
class TelmedexMessagesUseCaseApplicationStateType: TypeReference<ApplicationContract.ApplicationState>()
