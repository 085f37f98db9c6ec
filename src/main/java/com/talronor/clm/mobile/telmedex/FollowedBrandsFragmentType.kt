/*
 * Kodein type token naming Fragment; the followed brands factory passes the fragment under it.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class FollowedBrandsFragmentType : TypeReference<Fragment>()
