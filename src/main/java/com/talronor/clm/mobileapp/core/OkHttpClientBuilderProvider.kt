package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.JsonLogger
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Singleton for [OkHttpClient.Builder].
 *
 * The builder contains the registered [Architecture.HeaderInterceptor] and a [HttpLoggingInterceptor]
 * logging all requests and responses by [JsonLogger].
 *
 */
object OkHttpClientBuilderProvider : (NoArgBindingKodein) -> OkHttpClient.Builder {

    override fun invoke(kodein: NoArgBindingKodein): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor(JsonLogger())
        // BODY level logs headers and full bodies of every request and response.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val headerInterceptor: Architecture.HeaderInterceptor = kodein.instance()

        // The header interceptor is added first, so the logger sees requests with those headers
        // applied. Each call returns a fresh builder.
        return OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
    }

}
