/*
 * Type token for the TelmedexTransactionsFilterViewModel contract, captured through the
 * TypeReference superclass argument for Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransactionsFilterViewModelTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsFilterViewModel>()
