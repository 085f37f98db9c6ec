/*
 * Captures the Fragment type as the Kodein argument key for badge details.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class BadgesDetailsFragmentTypeRef: TypeReference<Fragment>()
