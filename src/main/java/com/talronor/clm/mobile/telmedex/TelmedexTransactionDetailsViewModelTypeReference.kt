package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the details view model, which TelmedexTransactionDetailsPresenterFactory resolves
 * with a fragment argument.
 */
class TelmedexTransactionDetailsViewModelTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionDetailsViewModel>()
