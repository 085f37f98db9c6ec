package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the TelmedexLoginRepository contract type as a type key.
 */
class TelmedexLoginRepositoryTypeReference : TypeReference<TelmedexLoginContract.TelmedexLoginRepository>()
