/*
 * Kodein type token for OkHttpClient.Builder, kept at runtime by subclassing TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class TelmedexDependency1Singleton6 : TypeReference<OkHttpClient.Builder>()
