/*
 * Kodein type key for the TelmedexPaymentIdentifierRepository contract, which
 * TelmedexPaymentIdentifierUseCaseProvider resolves without a tag as the use case's only argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentIdentifierUseCaseRepositoryType : TypeReference<TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierRepository>()
