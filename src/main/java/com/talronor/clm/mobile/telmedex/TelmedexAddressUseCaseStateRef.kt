/*
 * Type token for resolving the ApplicationContract.ApplicationState binding through Kodein by its
 * full type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAddressUseCaseStateRef : TypeReference<ApplicationContract.ApplicationState>()
