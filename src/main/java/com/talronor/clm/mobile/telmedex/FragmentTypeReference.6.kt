package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass preserves the Fragment type argument at runtime for Kodein lookups.
 */
class FragmentTypeReference : TypeReference<Fragment>()
