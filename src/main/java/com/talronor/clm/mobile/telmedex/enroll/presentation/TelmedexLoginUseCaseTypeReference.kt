/*
 * Kodein type token for TelmedexLoginContract.TelmedexLoginUseCase; the subclass keeps the type
 * argument past erasure.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginUseCaseTypeReference :
    TypeReference<TelmedexLoginContract.TelmedexLoginUseCase>()
