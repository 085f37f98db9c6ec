/*
 * Kodein key for the synchronization use case passed fifth to TelmedexBalanceUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexBalanceUseCaseSynchronizationUseCaseType: TypeReference<SynchronizationContract.SynchronizationUseCase>()
