/*
 * Builds the OkHttp client from two interceptors and 20-second read and connect timeouts. The
 * first interceptor is a header interceptor looked up in Kodein by tag; the second is a logging
 * interceptor whose level comes from the build config. Both dependencies are resolved again on
 * every invocation.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.util.QEightJsonLogger
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpClientProvider : Function1<NoArgBindingKodein, OkHttpClient> {

    override fun invoke(kodein: NoArgBindingKodein): OkHttpClient {
        val interceptor = HttpLoggingInterceptor(QEightJsonLogger()).apply {
            val config = kodein.instance<TelmedexBuildConfig>()
            // Either the internal flavor or a debug build gives full body logging; for example,
            // flavor "prod" with debug false gives NONE.
            level = if (config.flavor == "internal") HttpLoggingInterceptor.Level.BODY else if (
                config.debug
            ) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

        val headerInterceptor = kodein.instance<Architecture.HeaderInterceptor>("responsys")

        // The header interceptor is added before the logger, so each logged request has already
        // passed through it.
        return OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .readTimeout(20L, TimeUnit.SECONDS)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()
    }

}
