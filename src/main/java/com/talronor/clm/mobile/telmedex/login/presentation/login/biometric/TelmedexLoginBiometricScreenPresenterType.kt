/*
 * Kodein type token that carries the biometric presenter interface type, so bindings can be looked
 * up by it.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginBiometricScreenPresenterType : TypeReference<TelmedexLoginContract.TelmedexLoginBiometricPresenter>()
