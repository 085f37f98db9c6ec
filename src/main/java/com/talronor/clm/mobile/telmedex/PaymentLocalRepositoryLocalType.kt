/*
 * Kodein type key for Architecture.LocalRepository, the first argument of
 * TelmedexPaymentLocalRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentLocalRepositoryLocalType : TypeReference<Architecture.LocalRepository>()
