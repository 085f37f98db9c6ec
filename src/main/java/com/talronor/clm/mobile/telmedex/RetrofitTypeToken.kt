/*
 * Type key for the Retrofit instance from which EnrollRemoteRepositoryFactory builds the remote
 * repository.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class RetrofitTypeToken : TypeReference<Retrofit>()
