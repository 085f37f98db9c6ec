/*
 * Kodein key for the money value balance synchronization interval, passed last to
 * TelmedexBalanceUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.github.salomonbrys.kodein.TypeReference

class TelmedexBalanceUseCaseMoneyValueIntervalType: TypeReference<TelmedexSynchronizationInterval.TelmedexMoneyValueBalanceSynchronizationInterval>()
