package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the Fragment type as a token that Kodein uses as a key.
 */
private class FragmentReference : TypeReference<Fragment>()
