/*
 * Declares the Retrofit service for the user's survey endpoints. Three GET calls return RxJava
 * Singles that decode the survey list, the filled surveys or one survey straight into the Realm
 * model classes. One POST sends a filled survey and completes without reading a body. The
 * Authorization value is sent verbatim, so any token prefix must already be in the string.
 */
package com.talronor.clm.mobile.telmedex.survey.data

import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurvey
import com.talronor.clm.mobile.telmedex.survey.data.model.realm.TelmedexSurveyFilled
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface TelmedexRestSurveyRepository {

    @GET("b2c/me/surveys")
    fun getSurveyList(@Header(value = "Authorization") bearerToken: String): Single<List<TelmedexSurvey>>

    @GET("b2c/me/filled-surveys")
    fun getFilledSurveyList(@Header(value = "Authorization") bearerToken: String): Single<List<TelmedexSurveyFilled>>

    @GET("b2c/me/surveys/{id}")
    fun getSurvey(@Header(value = "Authorization") bearerToken: String, @Path("id") code: String): Single<TelmedexSurvey>

    @Headers("Content-Type: application/json")
    @POST("b2c/me/filled-surveys")
    fun sendSurvey(
        @Header(value = "Authorization") bearerToken: String,
        @Body request: TelmedexSurveyDataContract.Request.TelmedexSurveyRequestData
    ): Completable
}
