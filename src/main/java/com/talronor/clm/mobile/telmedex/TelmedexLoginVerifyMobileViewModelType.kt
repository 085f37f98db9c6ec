/*
 * Kodein key for the verify-mobile view model contract, resolved with a Fragment argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginVerifyMobileViewModelType: TypeReference<TelmedexLoginContract.TelmedexLoginVerifyMobileViewModel>()
