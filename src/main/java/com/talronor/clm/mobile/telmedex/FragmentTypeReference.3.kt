package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps Fragment as a runtime type for Kodein lookups.
 */
class FragmentTypeReference : TypeReference<Fragment>()
