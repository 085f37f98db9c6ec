/*
 * Kodein type key for TransactionContract.TransactionSynchronizationInterval, the last argument
 * given to TelmedexPaymentUseCase.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentUseCaseTransactionIntervalType : TypeReference<TransactionContract.TransactionSynchronizationInterval>()
