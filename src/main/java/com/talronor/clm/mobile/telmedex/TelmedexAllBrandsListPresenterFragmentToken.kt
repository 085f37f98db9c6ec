/*
 * Kodein type key for the Fragment argument used to resolve the all-brands view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexAllBrandsListPresenterFragmentToken: TypeReference<Fragment>()
