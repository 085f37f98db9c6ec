/*
 * Captures the AndroidX Fragment type as a token for Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class ResponsysPresenterFragmentTypeReference : TypeReference<Fragment>()
