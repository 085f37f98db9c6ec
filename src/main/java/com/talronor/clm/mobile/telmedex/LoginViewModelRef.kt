/*
 * Type token through which Kodein looks up the login view model contract.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class LoginViewModelRef : TypeReference<TelmedexLoginContract.TelmedexLoginViewModel>()
