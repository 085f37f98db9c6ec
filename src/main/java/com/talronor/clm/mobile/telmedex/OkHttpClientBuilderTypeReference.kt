/*
 * Gives Kodein the OkHttpClient.Builder type as a reusable type token.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import okhttp3.OkHttpClient

class OkHttpClientBuilderTypeReference : TypeReference<OkHttpClient.Builder>()
