/*
 * Kodein type token for the Fragment argument of the select presenter's view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationFilterSelectPresenterFragmentType: TypeReference<Fragment>()
