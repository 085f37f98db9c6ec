package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'SynchronizationContract.SynchronizationUseCase'.
 */
internal class AuctionUseCaseSynchronizationUseCaseType : TypeReference<SynchronizationContract.SynchronizationUseCase>()
