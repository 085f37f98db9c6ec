package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type key for the application state that is passed last to TelmedexEnrollUseCase.
 */
class EnrollUseCaseApplicationStateTypeToken : TypeReference<ApplicationContract.ApplicationState>()
