package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

/**
 * Retrofit lookup key. Callers add a tag such as "cms" to pick an instance.
 */
class RetrofitTypeReference: TypeReference<Retrofit>()
