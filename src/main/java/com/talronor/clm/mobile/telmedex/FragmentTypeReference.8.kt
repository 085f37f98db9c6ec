package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass keeps the Fragment type readable at runtime despite erasure.
 */
class FragmentTypeReference : TypeReference<Fragment>()
