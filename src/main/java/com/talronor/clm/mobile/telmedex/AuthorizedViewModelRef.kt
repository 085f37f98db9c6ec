/*
 * Type token for resolving the authorized-transaction status view model contract in Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class AuthorizedViewModelRef : TypeReference<TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewModel>() {}
