/*
 * Keeps the full generic view-model type available at runtime, so Kodein bindings can be keyed by
 * it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.github.salomonbrys.kodein.TypeReference

class BiometricPermissionViewModelTypeReference :
    TypeReference<TelmedexProfileContract.TelmedexBiometricPermissionViewModel>()
