package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

/**
 * Captures the same OkHttpClient.Builder type as TelmedexDependency1Singleton6 does.
 */
class TelmedexDependency1Singleton7 : TypeReference<OkHttpClient.Builder>()
