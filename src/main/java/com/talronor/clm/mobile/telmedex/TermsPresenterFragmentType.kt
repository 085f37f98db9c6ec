package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for the fragment argument of the view model lookup.
 */
internal class TermsPresenterFragmentType: TypeReference<Fragment>()
