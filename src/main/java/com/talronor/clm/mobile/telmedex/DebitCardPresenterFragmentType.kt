/*
 * Keeps Fragment as a runtime type token for Kodein through TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class DebitCardPresenterFragmentType : TypeReference<Fragment>()
