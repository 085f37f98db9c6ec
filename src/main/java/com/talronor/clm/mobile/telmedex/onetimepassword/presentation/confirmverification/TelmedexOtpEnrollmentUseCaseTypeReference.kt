/*
 * Declares a Kodein type token for the enrollment use case, which the view model resolves at
 * construction.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpEnrollmentUseCaseTypeReference :
    TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase>()
