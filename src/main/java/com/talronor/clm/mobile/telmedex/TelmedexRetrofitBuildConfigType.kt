package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures TelmedexBuildConfig for the lookup that reads the debug flag.
 */
class TelmedexRetrofitBuildConfigType: TypeReference<TelmedexBuildConfig>()
