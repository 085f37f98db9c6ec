/*
 * Kodein type token for Retrofit; the remote repository provider fetches the client with it.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class RetrofitType : TypeReference<Retrofit>()
