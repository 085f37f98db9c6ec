/*
 * Builds a UriNavigatorImpl around the Architecture.Router resolved from Kodein, constructing a
 * new navigator each time this lambda runs.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.uri.UriNavigatorImpl
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

val uriNavigatorProvider = { kodein: NoArgBindingKodein ->
    UriNavigatorImpl(kodein.instance<Architecture.Router>())
}
