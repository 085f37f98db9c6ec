package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token carrying TelmedexBuildConfig as a runtime type for Kodein lookups.
 */
class TelmedexImageRendererContextConfigType : TypeReference<TelmedexBuildConfig>()
