/*
 * Type token for the TelmedexTransactionsDetailsPresenter contract, keeping the nested type
 * readable to Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransactionsDetailsPresenterTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsDetailsPresenter>()
