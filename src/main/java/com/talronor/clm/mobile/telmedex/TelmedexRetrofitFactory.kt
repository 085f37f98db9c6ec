/*
 * Builds a Retrofit instance whose base URL and OkHttp client both come from container bindings
 * tagged "cms". Responses are converted through Moshi, and service calls can return RxJava 2
 * types.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal object TelmedexRetrofitFactory : (NoArgBindingKodein) -> Retrofit {
    override fun invoke(factory: NoArgBindingKodein): Retrofit {
        return Retrofit.Builder()
            .baseUrl(factory.instance<RestConfiguration>("cms").url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                MoshiConverterFactory.create(Moshi.Builder().add(RealmListJsonAdapterFactory()).build())
            )
            .client(factory.instance<OkHttpClient>("cms"))
            .build()
    }
}
