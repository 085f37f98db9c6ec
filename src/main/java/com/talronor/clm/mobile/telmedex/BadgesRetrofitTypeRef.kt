/*
 * Captures Retrofit as a Kodein type key; the badges repository factory resolves it to create its
 * service.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class BadgesRetrofitTypeRef: TypeReference<Retrofit>()
