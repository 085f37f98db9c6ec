/*
 * Offers use case Kodein type key that captures ApplicationContract.ApplicationState as a generic
 * runtime type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersUseCaseBindingApplicationStateRef : TypeReference<ApplicationContract.ApplicationState>()
