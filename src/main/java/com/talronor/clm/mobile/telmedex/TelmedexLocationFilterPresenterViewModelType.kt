/*
 * Kodein type token for the filter view model, which is resolved with the hosting Fragment as its
 * argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterPresenterViewModelType: TypeReference<TelmedexLocationContract.TelmedexLocationFilterViewModel>()
