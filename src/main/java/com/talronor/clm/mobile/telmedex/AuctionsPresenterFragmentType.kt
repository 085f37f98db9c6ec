package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'Fragment'.
 */
internal class AuctionsPresenterFragmentType : TypeReference<Fragment>()
