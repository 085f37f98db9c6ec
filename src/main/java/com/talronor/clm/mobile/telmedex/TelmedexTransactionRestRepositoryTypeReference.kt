package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.data.TelmedexTransactionRestRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the concrete TelmedexTransactionRestRepository class by its own type.
 */
class TelmedexTransactionRestRepositoryTypeReference : TypeReference<TelmedexTransactionRestRepository>()
