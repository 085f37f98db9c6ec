/*
 * Declares the Retrofit GET endpoints under /b2c, each returning an RxJava Single for attributes,
 * countries, dictionaries, parameters and password policies. Path parameters fill the braces in
 * each URL, and the one query method sends its argument as the parameterCodes query value.
 * Dictionary lists come back as two different types depending on the endpoint.
 */
package com.talronor.clm.mobile.telmedex.util.dictionary.data

import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.talronor.clm.mobileapp.core.data.model.realm.ClmCountry
import com.talronor.clm.mobileapp.core.data.model.realm.Dictionary
import com.talronor.clm.mobileapp.core.data.model.realm.Parameter
import com.talronor.clm.mobileapp.core.data.model.realm.PasswordPolicy

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TelmedexSynchronizationRestRepository {

    @GET("/b2c/attributes")
    fun getAttributes(): Single<List<Attribute>>

    @GET("/b2c/countries")
    fun getCountries(): Single<List<ClmCountry>>

    @GET("/b2c/dictionaries/{dictionaryCode}")
    fun getDictionary(@Path("dictionaryCode") dictionaryCode: String): Single<List<TelmedexDictionary>>

    @GET("/b2c/user-dictionaries/{dictionaryCode}")
    fun getPublicDictionary(@Path("dictionaryCode") dictionaryCode: String): Single<List<Dictionary>>

    @GET("/b2c/parameters/{parameterCode}")
    fun getParameter(@Path("parameterCode") parameterCode: String): Single<Parameter>

    @GET("/b2c/parameters")
    fun getParameters(@Query("parameterCodes") parameterCodes: String): Single<List<Parameter>>

    @GET("/b2c/password-policies")
    fun getPasswordPolicies() : Single<List<PasswordPolicy>>

    @GET("/b2c/password-policies/{id}")
    fun getPasswordPolicyDetails(@Path("id") id: Long): Single<PasswordPolicy>
}
