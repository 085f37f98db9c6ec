/*
 * Keeps the AndroidX Fragment type available to Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FragmentReference : TypeReference<Fragment>()
