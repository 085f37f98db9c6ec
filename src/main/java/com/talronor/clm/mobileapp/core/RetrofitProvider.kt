/*
 * Kodein provider that assembles a Retrofit instance from the container's RestConfiguration and
 * OkHttpClient. The base URL comes from RestConfiguration.url, service methods can return RxJava 2
 * types, and JSON goes through Moshi extended with RealmListJsonAdapterFactory so RealmList fields
 * can be parsed.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal object RetrofitProvider : (NoArgBindingKodein) -> Retrofit {

    override fun invoke(bind: NoArgBindingKodein): Retrofit {
        val instance = (bind as KodeinAwareBase).kodein.instance<RestConfiguration>()
        // bind has already been smart-cast to KodeinAwareBase by the line above.
        val client = bind.kodein.instance<OkHttpClient>()

        // Retrofit rejects a base URL whose path does not end with a slash.
        return Retrofit.Builder()
            .baseUrl(instance.url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(RealmListJsonAdapterFactory()).build()
                )
            )
            .client(client).build()
    }
}
