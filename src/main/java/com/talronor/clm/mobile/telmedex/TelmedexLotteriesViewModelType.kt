/*
 * Kodein key for the lotteries view model contract, looked up with a Fragment argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteriesViewModelType: TypeReference<TelmedexLotteryContract.TelmedexLotteriesViewModel>()
