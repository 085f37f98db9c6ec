/*
 * Fragment token for the argument passed when resolving the offer details view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexOfferDetailsFragmentType : TypeReference<Fragment>()
