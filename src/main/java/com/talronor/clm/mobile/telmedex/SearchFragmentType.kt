/*
 * Captures Fragment as the argument type when currying the search view-model factory.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class SearchFragmentType : TypeReference<Fragment>()
