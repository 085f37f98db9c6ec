/*
 * Fetches a link model by splitting a full URL into a base address and its query parameters, then
 * sending them through a Retrofit service built on each call. getResponsysLink gathers the
 * parameters, getInstance builds Retrofit on the base from createUrl, and the request goes out on
 * the OkHttpClient injected under the tag "responsys".
 */
package com.talronor.clm.mobile.telmedex.responsys.data

import android.content.Context
import android.net.Uri

import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobile.telmedex.responsys.data.model.ResponsysDataContract
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.squareup.moshi.Moshi

import io.reactivex.Single

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ResponsysLocalRepositoryImpl : ResponsysContract.ResponsysLocalRepository {

    override fun getResponsysLink(context: Context, url: String): Single<ResponsysDataContract.Response.ResponsysModel> {
        val builtUrl = Uri.parse(url)
        val queries = builtUrl.queryParameterNames.toList()
        val args = mutableMapOf<String, String>()
        // Only the first value of each parameter name is kept. For example, "?a=1&a=2&b=3" yields
        // {a=1, b=3}.
        queries.forEach { key ->
            builtUrl.getQueryParameter(key)?.let { value ->
                args[key] = value
            }
        }

        // The path of the given URL is dropped, so the request always targets the service's fixed
        // pub/acc path on the URL's host.
        return getInstance(context, url)
                .create(ResponsysRemoteRepository::class.java)
                .getResponsysLink(args.toMap())
    }

    private fun getInstance(context: Context, malformedUrl: String): Retrofit {
        val url = createUrl(malformedUrl)

        return Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder()
                        .add(RealmListJsonAdapterFactory())
                        .build()))
                .client(context.injector().instance<OkHttpClient>(tag = "responsys"))
                .build()
    }

    private fun createUrl(malformedUrl: String): String {
        val builtUrl: Uri = Uri.parse(malformedUrl)
        return builtUrl.scheme + "://" + builtUrl.authority + "/"
    }


}
