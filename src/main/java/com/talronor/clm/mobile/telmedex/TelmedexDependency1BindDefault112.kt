package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the details view model, which Factory99 resolves with a fragment argument.
 */
class TelmedexDependency1BindDefault112 : TypeReference<TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel>()
