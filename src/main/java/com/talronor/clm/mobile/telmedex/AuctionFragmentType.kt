/*
 * Captures the AndroidX Fragment type as a Kodein type reference for lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class AuctionFragmentType : TypeReference<Fragment>()
