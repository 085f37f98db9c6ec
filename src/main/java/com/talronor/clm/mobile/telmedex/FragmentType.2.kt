package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the AndroidX Fragment, the type that scoped bindings are keyed on.
 */
class FragmentType : TypeReference<Fragment>()
