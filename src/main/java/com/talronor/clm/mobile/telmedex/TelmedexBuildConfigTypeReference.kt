package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

/**
 * Reusable type token for TelmedexBuildConfig lookups, instead of an anonymous TypeReference
 * object.
 */
class TelmedexBuildConfigTypeReference: TypeReference<TelmedexBuildConfig>()
