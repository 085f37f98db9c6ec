package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the same details creator type as TelmedexDependency2BindDefaultRef100.
 */
class TelmedexDependency2BindDefaultRef101 : TypeReference<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>()
