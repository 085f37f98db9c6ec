/*
 * Runtime type token for OkHttpClient, read from the generic superclass.
 */
package com.talronor.clm.mobileapp.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientBindReference: TypeReference<OkHttpClient>()
