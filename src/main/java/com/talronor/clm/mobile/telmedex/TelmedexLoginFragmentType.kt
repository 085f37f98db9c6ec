/*
 * Kodein lookup key for a Fragment, used as a factory argument type.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginFragmentType: TypeReference<Fragment>()
