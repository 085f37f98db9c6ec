/*
 * Kodein type token for looking up a Retrofit instance by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class TelmedexRetrofitType: TypeReference<Retrofit>()
