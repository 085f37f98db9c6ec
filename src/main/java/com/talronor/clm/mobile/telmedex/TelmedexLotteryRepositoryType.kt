/*
 * Kodein key for the lotteries repository contract, passed second to the lottery use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteryRepositoryType: TypeReference<TelmedexLotteryContract.TelmedexLotteriesRepository>()
