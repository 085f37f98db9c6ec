package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

/**
 * Identifies TelmedexBuildConfig as a type key through the superclass argument.
 */
class TelmedexDependency1BindDefault1 : TypeReference<TelmedexBuildConfig>()
