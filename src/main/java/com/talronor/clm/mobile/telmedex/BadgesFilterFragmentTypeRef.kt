/*
 * Captures the Fragment type as a Kodein key for the badge filter screen.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class BadgesFilterFragmentTypeRef: TypeReference<Fragment>()
