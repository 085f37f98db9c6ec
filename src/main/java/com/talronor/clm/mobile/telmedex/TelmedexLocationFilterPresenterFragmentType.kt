/*
 * Kodein type token for the Fragment argument passed when resolving the filter view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterPresenterFragmentType: TypeReference<Fragment>()
