/*
 * Kodein type token for the Retrofit instance that the remote repository factory uses.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

internal class FulfillmentRemoteRepositoryRetrofitType :
    TypeReference<Retrofit>()
