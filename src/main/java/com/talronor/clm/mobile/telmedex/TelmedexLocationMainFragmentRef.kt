/*
 * Kodein type token for the Fragment argument that the main view model binding receives.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMainFragmentRef : TypeReference<Fragment>()
