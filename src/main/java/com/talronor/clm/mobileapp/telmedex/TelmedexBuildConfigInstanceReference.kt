package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same TelmedexBuildConfig type as TelmedexBuildConfigDefaultBindReference.
 */
class TelmedexBuildConfigInstanceReference: TypeReference<TelmedexBuildConfig>()
