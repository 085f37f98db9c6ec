package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the token repository, third argument of TelmedexLotteryRepository.
 */
class LotteryTokenRepositoryRef : TypeReference<Architecture.TokenRepository>()
