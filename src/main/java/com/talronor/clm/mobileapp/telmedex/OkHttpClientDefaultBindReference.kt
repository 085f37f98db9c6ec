/*
 * Same OkHttpClient type as OkHttpClientBindReference, in its own class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientDefaultBindReference: TypeReference<OkHttpClient>()
