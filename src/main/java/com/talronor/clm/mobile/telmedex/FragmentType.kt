/*
 * Subclasses TypeReference so Kodein keeps the androidx Fragment type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FragmentType : TypeReference<Fragment>()
