/*
 * Kodein type key for the Retrofit instance that the REST offer repository binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import retrofit2.Retrofit

class TelmedexRestOfferRepositoryBindingRetrofitRef : TypeReference<Retrofit>()
