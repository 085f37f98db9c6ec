/*
 * Kodein type token for Fragment, the argument type the bid view model factory takes.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class AuctionBidPresenterFragmentRef : TypeReference<Fragment>()
