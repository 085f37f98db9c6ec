package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass keeps Fragment visible as the Kodein factory argument type.
 */
class FragmentTypeReference: TypeReference<Fragment>()
