/*
 * Kodein type token for the TelmedexLocationViewModel given to the main presenter, resolved with
 * the main Fragment as its argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMainViewModelRef : TypeReference<TelmedexLocationContract.TelmedexLocationViewModel>()
