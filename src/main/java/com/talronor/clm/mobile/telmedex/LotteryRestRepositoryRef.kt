package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.data.TelmedexRestLotteryRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the REST interface, second argument of TelmedexLotteryRepository.
 */
class LotteryRestRepositoryRef : TypeReference<TelmedexRestLotteryRepository>()
