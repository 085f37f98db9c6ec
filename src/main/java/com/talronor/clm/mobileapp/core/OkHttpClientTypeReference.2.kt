package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

/**
 * Type token for OkHttpClient, kept past erasure so the client can be bound.
 */
class OkHttpClientTypeReference: TypeReference<OkHttpClient>()
