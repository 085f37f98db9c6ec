/*
 * Carries the Retrofit type as a Kodein TypeReference for the remote repository's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import retrofit2.Retrofit

class TelmedexContactRemoteRepositoryRetrofitRef : TypeReference<Retrofit>()
