/*
 * Captures Retrofit as a type token for the household Retrofit binding.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import retrofit2.Retrofit

internal class HouseholdRetrofitTypeRef : TypeReference<Retrofit>()
