/*
 * Kodein type token for the TelmedexLotteryDetailsViewModel contract interface, captured together
 * with its nesting type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.github.salomonbrys.kodein.TypeReference

class DetailsViewModelRef: TypeReference<TelmedexLotteryContract.TelmedexLotteryDetailsViewModel>()
