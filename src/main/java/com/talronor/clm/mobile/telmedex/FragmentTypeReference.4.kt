package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the androidx Fragment type, a different class from android.app.Fragment.
 */
class FragmentTypeReference : TypeReference<Fragment>()
