package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.balance.data.TelmedexBalanceRestRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Matches the type that TelmedexBalanceRestRepositoryProvider returns.
 */
class TelmedexBalanceRepositoryRestRepositoryType: TypeReference<TelmedexBalanceRestRepository>()
