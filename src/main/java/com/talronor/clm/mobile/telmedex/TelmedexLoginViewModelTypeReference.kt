/*
 * Subclassing captures the full generic type, so Kodein can look up the login view model by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginViewModelTypeReference : TypeReference<TelmedexLoginContract.TelmedexLoginViewModel>()
