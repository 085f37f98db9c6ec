/*
 * Kodein type token for TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase; subclassing
 * preserves the full nested type for runtime lookup.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpEnrollmentUseCaseTypeReference :
    TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpEnrollmentUseCase>()
