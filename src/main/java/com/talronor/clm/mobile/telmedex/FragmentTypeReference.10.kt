package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps Fragment's type at runtime for Kodein binding and lookup.
 */
class FragmentTypeReference: TypeReference<Fragment>()
