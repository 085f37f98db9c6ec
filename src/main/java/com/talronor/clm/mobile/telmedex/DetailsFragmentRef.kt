/*
 * Kodein type token for the androidx Fragment type, captured by subclassing.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class DetailsFragmentRef : TypeReference<Fragment>()
