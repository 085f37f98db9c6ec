/*
 * Kodein type token for resolving a Retrofit instance from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class TierRemoteRepositoryRetrofitRef : TypeReference<Retrofit>()
