/*
 * Kodein type token for the search view model, which is resolved with the hosting Fragment as its
 * argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationSearchPresenterViewModelType: TypeReference<TelmedexLocationContract.TelmedexLocationSearchViewModel>()
