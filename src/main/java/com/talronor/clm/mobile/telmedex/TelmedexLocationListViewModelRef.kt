/*
 * Kodein type token for the TelmedexLocationViewModel given to the list presenter, resolved with
 * the list Fragment as its argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationListViewModelRef : TypeReference<TelmedexLocationContract.TelmedexLocationViewModel>()
