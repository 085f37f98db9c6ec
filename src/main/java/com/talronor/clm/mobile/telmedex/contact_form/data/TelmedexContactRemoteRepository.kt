/*
 * Declares a Retrofit interface whose three GET calls each return an RxJava Single that emits one
 * parsed response; Retrofit generates the implementation.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TelmedexContactRemoteRepository {
    /**
     * Retrofit puts the argument, URL-encoded, in place of {language} in the path.
     */
    @GET("/ccms-api/faqs/alias/{language}/categories")
    fun getFaqs(@Path("language") language: String) : Single<List<TelmedexContactDataContract.Response.TelmedexContactFaqCategoryData>>

    @GET("/ccms-api/languagesConfiguration")
    fun getLanguages() : Single<TelmedexContactDataContract.Response.TelmedexLanguagesData>

    /**
     * Here language goes in a query parameter, for example ?language=en, not in the path.
     */
    @GET("/ccms-api/pages/alias/call-us")
    fun getCallUs(@Query("language") language: String) : Single<TelmedexContactDataContract.Response.TelmedexContactCallUsData>

}
