/*
 * Type token for the TelmedexTransactionsFilterSelectTypePresenter contract, its type taken by
 * Kodein from the generic superclass argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransactionsFilterSelectTypePresenterTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsFilterSelectTypePresenter>()
