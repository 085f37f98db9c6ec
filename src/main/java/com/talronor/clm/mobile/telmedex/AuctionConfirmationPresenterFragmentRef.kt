/*
 * Kodein type token for Fragment, the argument type the confirmation view model factory takes.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class AuctionConfirmationPresenterFragmentRef : TypeReference<Fragment>()
