/*
 * Type token for the login contract's reset-password view model, used to key Kodein bindings.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexResetPasswordViewModelTypeReference : TypeReference<TelmedexLoginContract.TelmedexResetPasswordViewModel>()
