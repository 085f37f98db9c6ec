package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps Fragment available at runtime for container lookups.
 */
class FragmentTypeReference: TypeReference<Fragment>()
