/*
 * Type token that lets Kodein resolve the androidx Fragment binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FailedFragmentRef : TypeReference<Fragment>() {}
