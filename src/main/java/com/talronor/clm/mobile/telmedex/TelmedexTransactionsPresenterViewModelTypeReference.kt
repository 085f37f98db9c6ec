package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for TelmedexTransactionsViewModel, which TelmedexTransactionsPresenterFactory resolves
 * with a fragment argument.
 */
class TelmedexTransactionsPresenterViewModelTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsViewModel>()
