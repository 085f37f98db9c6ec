/*
 * Type token for the TelmedexTransactionsFilterPresenter contract, read by Kodein from the generic
 * superclass argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransactionsFilterPresenterTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsFilterPresenter>()
