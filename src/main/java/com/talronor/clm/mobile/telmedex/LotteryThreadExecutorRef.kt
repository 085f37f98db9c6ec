package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the executor, last argument of TelmedexLotteryRepository.
 */
class LotteryThreadExecutorRef : TypeReference<ThreadExecutor>()
