/*
 * Type token for OkHttpClient, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientTypeReference : TypeReference<OkHttpClient>()
