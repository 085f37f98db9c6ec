/*
 * Kodein key for the balance repository contract passed first to TelmedexBalanceUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexBalanceUseCaseBalanceRepositoryType: TypeReference<TelmedexBalanceContract.TelmedexBalanceRepository>()
