/*
 * Keeps the details creator interface type as a Kodein TypeReference, usable as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexDependency2BindDefaultRef100 : TypeReference<TelmedexTransactionsContract.TelmedexTransactionDetailsCreator>()
