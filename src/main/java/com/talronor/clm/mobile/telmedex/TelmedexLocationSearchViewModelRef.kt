/*
 * Kodein type token that keys bindings by the
 * TelmedexLocationContract.TelmedexLocationSearchViewModel interface type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationSearchViewModelRef : TypeReference<TelmedexLocationContract.TelmedexLocationSearchViewModel>()
