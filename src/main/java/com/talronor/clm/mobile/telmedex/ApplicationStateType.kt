/*
 * Kodein type token for ApplicationContract.ApplicationState, which the enroll quick use case
 * resolves by this key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class ApplicationStateType : TypeReference<ApplicationContract.ApplicationState>()
