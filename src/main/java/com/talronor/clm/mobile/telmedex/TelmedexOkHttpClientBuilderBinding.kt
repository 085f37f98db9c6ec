/*
 * Supplies an unbuilt OkHttpClient.Builder with logging, the "cms" header interceptor and
 * 20-second timeouts, so callers can add settings before build().
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.util.QEightJsonLogger
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/**
 * The header interceptor is added first, so it runs before the logger. No Authorization header is
 * added here.
 */
internal val TelmedexOkHttpClientBinding: NoArgBindingKodein.() -> OkHttpClient.Builder = {
    val loggingInterceptor = HttpLoggingInterceptor(QEightJsonLogger())

    val cfg = instance<TelmedexBuildConfig>()
    // Bodies are logged for the internal flavor and for debug builds only
    loggingInterceptor.level =
        when {
            cfg.flavor == "internal" -> HttpLoggingInterceptor.Level.BODY
            // Reached only for other flavors; for example, a release flavor with debug false falls
            // through to NONE.
            cfg.debug -> HttpLoggingInterceptor.Level.BODY
            else -> HttpLoggingInterceptor.Level.NONE
        }

    OkHttpClient.Builder()
        .addInterceptor(instance<Architecture.HeaderInterceptor>("cms"))
        .readTimeout(20, TimeUnit.SECONDS)
        .connectTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
}
