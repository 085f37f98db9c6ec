/*
 * Declares a Kodein type token for the change-password-by-phone use case, so its generic type can
 * be looked up.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexChangePasswordByPhoneUseCaseTypeReference :
    TypeReference<TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase>()
