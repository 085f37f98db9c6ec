/*
 * Carries the AndroidX Fragment type as a Kodein TypeReference for presenter lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterFragmentRef : TypeReference<Fragment>()
