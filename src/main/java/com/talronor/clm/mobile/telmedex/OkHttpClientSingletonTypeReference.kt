/*
 * Kodein type token for OkHttpClient, kept at runtime by subclassing TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientSingletonTypeReference : TypeReference<OkHttpClient>()
