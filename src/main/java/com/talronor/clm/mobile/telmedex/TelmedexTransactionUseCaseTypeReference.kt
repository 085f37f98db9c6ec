package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the TelmedexTransactionUseCase contract type.
 */
class TelmedexTransactionUseCaseTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionUseCase>()
