/*
 * Type key the remote repository provider uses to fetch Retrofit.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import retrofit2.Retrofit

internal class TelmedexMemberRemoteRepositoryRetrofitTypeReference: TypeReference<Retrofit>()
