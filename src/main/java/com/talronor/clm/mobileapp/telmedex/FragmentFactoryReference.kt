/*
 * Runtime type token for Fragment, kept through TypeReference's generic superclass.
 */
package com.talronor.clm.mobileapp.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FragmentFactoryReference : TypeReference<Fragment>()
