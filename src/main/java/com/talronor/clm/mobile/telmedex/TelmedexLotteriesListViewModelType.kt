/*
 * Kodein lookup key carrying the lotteries list view model contract type from
 * TelmedexLotteryContract.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteriesListViewModelType: TypeReference<TelmedexLotteryContract.TelmedexLotteriesListViewModel>()
