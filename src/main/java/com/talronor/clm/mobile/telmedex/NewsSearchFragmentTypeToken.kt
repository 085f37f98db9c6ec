/*
 * Argument key that passes the fragment to the view-model factory binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class NewsSearchFragmentTypeToken : TypeReference<Fragment>()
