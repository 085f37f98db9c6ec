/*
 * Kodein type token for looking up the Router given to the filter-select presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterSelectPresenterRouterType: TypeReference<Architecture.Router>()
