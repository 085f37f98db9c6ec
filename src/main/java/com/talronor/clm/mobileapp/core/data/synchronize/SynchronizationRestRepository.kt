/*
 * Retrofit endpoints for reference data: all attributes, a dictionary or a user dictionary by
 * code, and one parameter by code, each delivered as one RxJava Single. Every path starts with a
 * slash, so it resolves against the host root, not any path in the base URL.
 */
package com.talronor.clm.mobileapp.core.data.synchronize

import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.talronor.clm.mobileapp.core.data.model.realm.Dictionary
import com.talronor.clm.mobileapp.core.data.model.realm.Parameter
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface SynchronizationRestRepository {

    @GET("/b2c/attributes")
    fun getAttributes(): Single<List<Attribute>>

    @GET("/b2c/dictionaries/{dictionaryCode}")
    fun getDictionary(@Path("dictionaryCode") dictionaryCode: String): Single<List<Dictionary>>

    @GET("/b2c/user-dictionaries/{dictionaryCode}")
    fun getPublicDictionary(@Path("dictionaryCode") dictionaryCode: String): Single<List<Dictionary>>

    @GET("/b2c/parameters/{parameterCode}")
    fun getParameter(@Path("parameterCode") parameterCode: String): Single<Parameter>
}
