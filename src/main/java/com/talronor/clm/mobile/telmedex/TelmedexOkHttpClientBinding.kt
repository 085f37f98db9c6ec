/*
 * Builds a ready OkHttpClient for Kodein: the log level comes from the build config, and the "cms"
 * header interceptor gets an Authorization header before both interceptors are installed.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.util.QEightJsonLogger
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object TelmedexOkHttpClientBinding : Function1<NoArgBindingKodein, OkHttpClient> {
    override fun invoke(binding: NoArgBindingKodein): OkHttpClient {

        val logInterceptor = HttpLoggingInterceptor(QEightJsonLogger())
        // An anonymous TypeReference subclass keeps the generic type, and tag null selects the
        // untagged config binding.
        val config = binding.kodein.Instance(tag = null, type = object: TypeReference<TelmedexBuildConfig>(){})
        // Example: flavor "internal" with debug false still gives BODY; any other flavor with
        // debug false gives NONE.
        logInterceptor.level =
            when(config.flavor) {
                "internal" -> HttpLoggingInterceptor.Level.BODY
                else -> if (config.debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }

        val headerInterceptor: Architecture.HeaderInterceptor = binding.kodein.Instance(tag = "cms",
            type = object : TypeReference<Architecture.HeaderInterceptor>() {})
        headerInterceptor.addHeader(Pair("Authorization", "ccmsApiKey"))

        // The cast requires the "cms" binding to implement Interceptor. It is added first, so it
        // runs before the logger.
        return OkHttpClient.Builder().addInterceptor(headerInterceptor as Interceptor)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(logInterceptor as Interceptor)
            .build()
    }
}
