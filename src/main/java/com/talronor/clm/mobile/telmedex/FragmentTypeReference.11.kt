package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Argument type key for view models that are created per fragment.
 */
class FragmentTypeReference: TypeReference<Fragment>()
