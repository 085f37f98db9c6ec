package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the Fragment type, which Kodein uses as a scoping argument type.
 */
class FragmentTypeReference : TypeReference<Fragment>()
