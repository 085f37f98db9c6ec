/*
 * Kodein type token for Fragment, under which the list presenter factory passes its fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class PresenterFragmentRef: TypeReference<Fragment>()
