/*
 * Kodein type token for the pair of biometric view and fragment, which is the generic argument the
 * screen passes to the injector in inject.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference
import kotlin.Pair

class TelmedexLoginBiometricScreenViewFragmentPairType : TypeReference<Pair<TelmedexLoginContract.TelmedexLoginBiometricView, Fragment>>()
