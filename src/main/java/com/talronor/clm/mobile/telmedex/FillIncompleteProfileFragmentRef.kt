/*
 * Kodein type token for the Fragment argument of fill-incomplete-profile factory bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FillIncompleteProfileFragmentRef : TypeReference<Fragment>()
