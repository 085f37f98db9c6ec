/*
 * Declares the Fragment argument type used when the offers list model is looked up.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexOffersListPresenterFragmentType : TypeReference<Fragment>()
