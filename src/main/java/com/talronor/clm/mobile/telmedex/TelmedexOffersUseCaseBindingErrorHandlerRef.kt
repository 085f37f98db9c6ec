/*
 * Offers use case Kodein type key that captures the Architecture.ErrorHandler type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersUseCaseBindingErrorHandlerRef : TypeReference<Architecture.ErrorHandler>()
