/*
 * Builds the Retrofit instance from a Kodein container. The base url comes from the bound
 * RestConfiguration and the HTTP client from the bound OkHttpClient, so both bindings must exist
 * before it runs. Calls can return RxJava 2 types, and bodies are converted through Moshi.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.TelmedexRealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * It has the shape of a Kodein no-arg provider. Each invoke builds a new Retrofit and a new Moshi
 * instance.
 */
internal object RetrofitFactory : (NoArgBindingKodein) -> Retrofit {
    override fun invoke(kodein: NoArgBindingKodein): Retrofit {
        // Retrofit rejects a base url whose path does not end in '/'. Moshi gets
        // TelmedexRealmListJsonAdapterFactory on top of its built-in adapters.
        return Retrofit.Builder()
            .baseUrl(kodein.instance<RestConfiguration>().url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(TelmedexRealmListJsonAdapterFactory())
                        .build()
                )
            )
            .client(kodein.instance<OkHttpClient>())
            .build()
    }
}
