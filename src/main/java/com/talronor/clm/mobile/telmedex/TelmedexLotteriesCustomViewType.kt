/*
 * Kodein argument key typed as CustomView for the lotteries event handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteriesCustomViewType: TypeReference<Architecture.CustomView>()
