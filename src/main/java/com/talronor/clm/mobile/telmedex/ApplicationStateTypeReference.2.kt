package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein lookup key for ApplicationContract.ApplicationState, resolved by its full type.
 */
class ApplicationStateTypeReference: TypeReference<ApplicationContract.ApplicationState>()
