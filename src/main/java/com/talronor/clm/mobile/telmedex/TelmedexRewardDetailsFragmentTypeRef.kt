package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the fragment the details view model binding receives.
 */
class TelmedexRewardDetailsFragmentTypeRef : TypeReference<Fragment>()
