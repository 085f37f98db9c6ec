/*
 * Kodein type token that carries Fragment as a runtime type for container lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexStatusEmailConfirmationFragmentRef : TypeReference<Fragment>()
