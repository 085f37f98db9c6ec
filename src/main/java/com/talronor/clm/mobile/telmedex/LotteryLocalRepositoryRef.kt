package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Key for the local repository, first argument of TelmedexLotteryRepository.
 */
class LotteryLocalRepositoryRef : TypeReference<Architecture.LocalRepository>()
