/*
 * Adds headers to each outgoing OkHttp request: first the pairs kept by addHeader, which keeps the
 * last value per key and ignores empty keys, then a request_token built from an optional customer
 * prefix, the current epoch milliseconds and the suffix _A.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.Instant

class TraceHeaderInterceptorImp : Architecture.HeaderInterceptor {

    private val headers = mutableMapOf<String, String>()
    private var traceCustomerId: String = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        // request_token is sent on every call, after any stored headers.
        val response = chain.request().newBuilder().apply {
            for ((key, value) in headers) {
                addHeader(key, value)
            }
            addHeader("request_token", "${traceCustomerId}${Instant.now().millis}_A")
        }.build().let(chain::proceed)
        return response
    }

    override fun addHeader(header: Pair<String, String>) {
        if (header.first == "request_token") {
            traceCustomerId = header.second
            // Given abc, the token reads abc_<millis>_A; an empty value removes the prefix
            // entirely.
            if (traceCustomerId.isNotEmpty()) traceCustomerId += "_"
        } else if (header.first.isNotEmpty()) {
            headers[header.first] = header.second
        }
    }

}
