/*
 * Type token that OkHttpClientBuilderProvider uses to fetch the Architecture.HeaderInterceptor
 * binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class HeaderInterceptorTypeRef : TypeReference<Architecture.HeaderInterceptor>()
