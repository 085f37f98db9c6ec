/*
 * Subclassing TypeReference keeps TelmedexTransactionsViewModel's full type available at runtime
 * despite erasure, so Kodein can key a binding on it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexTransactionsViewModelTypeReference : TypeReference<TelmedexTransactionsContract.TelmedexTransactionsViewModel>()
