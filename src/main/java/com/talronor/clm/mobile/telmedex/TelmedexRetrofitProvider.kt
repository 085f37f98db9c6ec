/*
 * Assembles a Retrofit instance whose base URL, JSON handling and HTTP logging come from the
 * Kodein container and the build config. Each call creates a new Retrofit and a new OkHttp client.
 * The debug flag decides whether request and response bodies are logged.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.util.JsonLogger
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds a Retrofit for the directions API host (the backend address setting), with RxJava2 call adapters and Moshi, which also
 * handles RealmList fields.
 */
internal object TelmedexRetrofitProvider : (NoArgBindingKodein) -> Retrofit {

    override fun invoke(singleton: NoArgBindingKodein): Retrofit {
        // The base URL comes from the bound RestConfiguration. Retrofit rejects a base URL whose
        // path does not end in a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(singleton.instance<RestConfiguration>().url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(RealmListJsonAdapterFactory())
                        .build()
                )
            )

        val client = OkHttpClient.Builder()
        // Logs through JsonLogger. The level is set before the interceptor is added to the client.
        val httpLogger = HttpLoggingInterceptor(JsonLogger())
        // Debug builds log full bodies at BODY level. Otherwise the level is NONE, so the
        // interceptor stays attached but writes nothing.
        httpLogger.level = when (singleton.kodein.Instance(TelmedexRetrofitBuildConfigType()).debug) {
            true -> HttpLoggingInterceptor.Level.BODY
            false -> HttpLoggingInterceptor.Level.NONE
        }

        // The OkHttp client is built here with the logging interceptor, then handed to Retrofit
        // before Retrofit itself is built.
        return retrofit
            .client(client
                .addInterceptor(httpLogger)
                .build()
            )
            .build()
    }
}
