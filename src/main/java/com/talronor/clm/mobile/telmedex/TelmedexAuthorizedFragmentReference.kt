/*
 * Kodein type token that captures the AndroidX Fragment type for binding lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAuthorizedFragmentReference : TypeReference<Fragment>()
