package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Used as the scope key type when a fragment is passed to With.
 */
class FragmentTypeReference : TypeReference<Fragment>()
