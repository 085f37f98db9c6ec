/*
 * Kodein type token for the TelmedexSetNewPasswordViewModel contract, which the presenter looks up
 * with its fragment as the argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class PresenterViewModelType : TypeReference<TelmedexLoginContract.TelmedexSetNewPasswordViewModel>()
