/*
 * Kodein type token for the Fragment argument of the search view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationSearchPresenterFragmentType: TypeReference<Fragment>()
