package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.payment.data.TelmedexPaymentRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for TelmedexPaymentRemoteRepository; the payment local repository provider looks it up
 * with a null tag.
 */
internal class PaymentLocalRepositoryRemoteType : TypeReference<TelmedexPaymentRemoteRepository>()
