/*
 * Kodein argument key typed as Fragment for the lotteries view model lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteriesFragmentType: TypeReference<Fragment>()
