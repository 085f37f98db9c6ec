/*
 * Kodein type key for an androidx Fragment; the subclass keeps its type.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMoreBindingFragmentToken : TypeReference<Fragment>()
