/*
 * Kodein type token for the Fragment argument that the map view model binding receives.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMapFragmentRef : TypeReference<Fragment>()
