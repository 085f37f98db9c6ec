/*
 * Keeps the debit card view model contract type as a runtime type token for Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.github.salomonbrys.kodein.TypeReference

class DebitCardPresenterViewModelType : TypeReference<TelmedexPaymentContract.TelmedexPaymentDebitCardViewModel>()
