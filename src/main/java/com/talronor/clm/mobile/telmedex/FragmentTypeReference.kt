/*
 * Captures the AndroidX Fragment type as a runtime token for Kodein bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FragmentTypeReference : TypeReference<Fragment>()
