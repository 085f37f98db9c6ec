package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures the nested TelmedexLocationContract.TelmedexLocationConfiguration type as a runtime
 * token.
 */
class TelmedexLocationConfigurationDefaultBindReference: TypeReference<TelmedexLocationContract.TelmedexLocationConfiguration>()
