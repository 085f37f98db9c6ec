/*
 * Kodein type token for the Retrofit instance that TelmedexRestLotteryRepositoryProvider resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class RestRepositoryRetrofitRef : TypeReference<Retrofit>()
