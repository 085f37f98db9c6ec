/*
 * Kodein type key for ApplicationContract.ApplicationState, the third argument that
 * TelmedexPaymentUseCaseProvider passes.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentUseCaseApplicationStateType : TypeReference<ApplicationContract.ApplicationState>()
