package com.talronor.clm.mobileapp.core.data.headers

import com.talronor.clm.mobileapp.core.Architecture
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers registered through addHeader to every request; a later header of the same name
 * replaces the earlier one.
 */
class HeaderInterceptorImpl : Architecture.HeaderInterceptor {

    private val headers = LinkedHashMap<String, String>()

    override fun addHeader(header: Pair<String, String>) {
        synchronized(headers) { headers[header.first] = header.second }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        synchronized(headers) { headers.forEach { (name, value) -> builder.header(name, value) } }
        return chain.proceed(builder.build())
    }
}
