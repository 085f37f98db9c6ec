/*
 * Kodein type token that keeps the Telmedex login use case type available for runtime binding
 * lookup.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginBiometricViewModelUseCaseType: TypeReference<TelmedexLoginContract.TelmedexLoginUseCase>()
