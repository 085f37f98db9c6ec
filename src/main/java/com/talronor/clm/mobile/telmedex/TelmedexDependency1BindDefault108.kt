package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for TelmedexTransactionsViewModel, which Factory98 resolves with a fragment argument.
 */
class TelmedexDependency1BindDefault108 : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsViewModel>()
