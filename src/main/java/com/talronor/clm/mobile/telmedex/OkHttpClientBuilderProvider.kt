/*
 * Supplies an OkHttpClient.Builder to a Kodein no-argument binding, with a header interceptor,
 * request and response logging, and 20-second read and connect timeouts. The builder is returned
 * unbuilt, so callers can extend it before build().
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.QEightJsonLogger
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object OkHttpClientBuilderProvider : (NoArgBindingKodein) -> OkHttpClient.Builder {
    override fun invoke(kodein: NoArgBindingKodein): OkHttpClient.Builder {

        val httpLoggingInterceptor = HttpLoggingInterceptor(QEightJsonLogger())
        kodein.kodein.Instance(TelmedexBuildConfigTypeRef(), null).also { clmBuildConfig ->
            httpLoggingInterceptor.level =
                when {
                    // Logs full bodies for the "internal" flavor or any debug build; for example,
                    // a non-debug build of another flavor logs nothing.
                    clmBuildConfig.flavor == "internal" ->
                        HttpLoggingInterceptor.Level.BODY
                    clmBuildConfig.debug ->
                        HttpLoggingInterceptor.Level.BODY
                    else ->
                        HttpLoggingInterceptor.Level.NONE
                }
        }

        // The header interceptor is added first, so the logging interceptor sees requests after
        // its headers are added.
        return OkHttpClient.Builder()
            .addInterceptor(kodein.kodein.Instance(HeaderInterceptorTypeRef(), null))
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
    }
}
