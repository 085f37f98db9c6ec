/*
 * Kodein type token for Fragment, the argument type the presenter passes when it looks up its view
 * model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class PresenterFragmentType : TypeReference<Fragment>()
