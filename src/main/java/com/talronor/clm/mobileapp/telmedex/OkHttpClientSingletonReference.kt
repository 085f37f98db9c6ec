/*
 * Captures OkHttpClient as a TypeReference type argument readable at runtime.
 */
package com.talronor.clm.mobileapp.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientSingletonReference: TypeReference<OkHttpClient>()
