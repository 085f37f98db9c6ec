package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type key for the enroll repository that is passed second to TelmedexEnrollUseCase.
 */
class EnrollUseCaseRepositoryTypeToken : TypeReference<TelmedexEnrollContract.TelmedexEnrollRepository>()
