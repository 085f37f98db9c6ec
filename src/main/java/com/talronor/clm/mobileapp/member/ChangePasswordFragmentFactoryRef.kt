/*
 * Kodein type token whose captured type is the plain androidx Fragment.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordFragmentFactoryRef: TypeReference<Fragment>()
