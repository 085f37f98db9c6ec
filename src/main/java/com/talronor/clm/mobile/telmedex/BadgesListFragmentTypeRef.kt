/*
 * Captures the Fragment type as the Kodein argument key for the badge list.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class BadgesListFragmentTypeRef: TypeReference<Fragment>()
