/*
 * Captures the nested TelmedexCreatePaymentContract.TelmedexCreatePaymentViewModel type at runtime
 * for Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.createpayment.TelmedexCreatePaymentContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexCreatePaymentViewModelReference : TypeReference<TelmedexCreatePaymentContract.TelmedexCreatePaymentViewModel>()
