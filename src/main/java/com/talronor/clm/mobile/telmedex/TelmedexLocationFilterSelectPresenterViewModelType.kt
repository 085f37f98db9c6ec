/*
 * Kodein type token for the filter-select view model; it names the same
 * TelmedexLocationFilterViewModel interface that the filter presenter uses.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterSelectPresenterViewModelType: TypeReference<TelmedexLocationContract.TelmedexLocationFilterViewModel>()
