package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import okhttp3.OkHttpClient

/**
 * Captures OkHttpClient.Builder, the same type OkHttpClientBuilderTypeReference captures.
 */
class TelmedexDependency1BindDefault11 : TypeReference<OkHttpClient.Builder>()
