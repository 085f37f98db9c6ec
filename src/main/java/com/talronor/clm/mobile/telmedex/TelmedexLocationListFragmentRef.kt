/*
 * Kodein type token for the Fragment argument that the list view model binding receives.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationListFragmentRef : TypeReference<Fragment>()
