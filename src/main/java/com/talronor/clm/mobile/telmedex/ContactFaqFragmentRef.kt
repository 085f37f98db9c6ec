/*
 * Kodein type token for the Fragment argument passed to FAQ factory bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class ContactFaqFragmentRef : TypeReference<Fragment>()
