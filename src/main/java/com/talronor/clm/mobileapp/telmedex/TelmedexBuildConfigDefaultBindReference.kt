package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for TelmedexBuildConfig, readable at runtime through the generic superclass.
 */
class TelmedexBuildConfigDefaultBindReference: TypeReference<TelmedexBuildConfig>()
