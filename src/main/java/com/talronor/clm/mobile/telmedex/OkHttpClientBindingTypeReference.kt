/*
 * Captures OkHttpClient, which has bindings under both the "responsys" and "cms" tags.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import okhttp3.OkHttpClient

class OkHttpClientBindingTypeReference : TypeReference<OkHttpClient>()
