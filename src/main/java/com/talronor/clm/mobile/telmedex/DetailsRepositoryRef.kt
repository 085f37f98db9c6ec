/*
 * Kodein type token for TelmedexLotteriesRepository, which the details use case provider passes
 * second to its constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.lottery.TelmedexLotteryContract
import com.github.salomonbrys.kodein.TypeReference

class DetailsRepositoryRef: TypeReference<TelmedexLotteryContract.TelmedexLotteriesRepository>()
