/*
 * Type token for TelmedexBuildConfig, which OkHttpClientBuilderProvider reads to choose the
 * logging level.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.github.salomonbrys.kodein.TypeReference

class TelmedexBuildConfigTypeRef : TypeReference<TelmedexBuildConfig>()
