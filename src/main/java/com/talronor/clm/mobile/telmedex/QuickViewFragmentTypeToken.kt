/*
 * Type key for a Fragment, the same type as NewsSearchFragmentTypeToken.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class QuickViewFragmentTypeToken : TypeReference<Fragment>()
