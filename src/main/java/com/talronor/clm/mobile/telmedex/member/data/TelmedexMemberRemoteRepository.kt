/*
 * Retrofit endpoints for the signed-in customer's own account: read and patch profile data, delete
 * the account, change password, confirm email, manage the avatar and register a push token. Each
 * call takes the Authorization header value exactly as the caller supplies it. Results are RxJava
 * Single or Completable, and with Retrofit's Rx adapter no request goes out until the caller
 * subscribes.
 */
package com.talronor.clm.mobile.telmedex.member.data

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails
import com.talronor.clm.mobileapp.member.data.model.ChangePassword
import com.talronor.clm.mobileapp.member.data.model.FirebaseToken
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface TelmedexMemberRemoteRepository {
    /**
     * The response body is converted into the customer details model by the configured converter.
     */
    @GET("/b2c/me")
    fun getCustomerDetails(@Header("Authorization") authorization: String): Single<TelmedexCustomerDetails>
    /**
     * Three editCustomer overloads PATCH the same endpoint; Kotlin picks one by the body's static
     * type, and that object is serialized as JSON.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editCustomer(@Header("Authorization") authorization: String, @Body obj: TelmedexMemberDataContract.Request.TelmedexSendCustomer): Completable
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editCustomer(@Header("Authorization") authorization: String, @Body obj: TelmedexMemberDataContract.Request.TelmedexEditCustomer): Completable
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editCustomer(@Header("Authorization") authorization: String, @Body obj: FirebaseToken): Completable
    /**
     * Same PATCH endpoint as editCustomer; only the body type differs.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editAttributes(@Header("Authorization") authorization: String, @Body obj: TelmedexMemberDataContract.Request.TelmedexEditAttributes): Completable
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editEmployeeId(@Header("Authorization") authorization: String, @Body obj: TelmedexMemberDataContract.Request.TelmedexSendEmployeeId): Completable
    /**
     * Sends no body; the Completable completes on success and errors on a failed response.
     */
    @DELETE("/b2c/me")
    fun removeCustomer(@Header("Authorization") authorization: String): Completable
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/password-change")
    fun changePassword(@Header("Authorization") authorization: String, @Body obj: ChangePassword): Completable
    /**
     * Carries only the Authorization header; no body is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("b2c/me/send-email-confirmation")
    fun sendEmailConfirmation(@Header("Authorization") authorization: String): Completable
    @Headers("Content-Type: application/json")
    @POST("b2c/me/email-confirmation")
    fun confirmEmail(@Header("Authorization") authorization: String, @Body data: TelmedexMemberDataContract.Request.TelmedexConfirmEmailData): Completable
    @Multipart
    @POST("/b2c/me/avatar")
    fun sendAvatar(@Header("Authorization") authorization: String, @Part file: MultipartBody.Part): Completable
    @DELETE("b2c/me/avatar")
    fun removeAvatar(@Header("Authorization") authorization: String): Completable
    /**
     * The FirebaseToken body can also go through the editCustomer overload, but here it is posted
     * to its own path.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/fcm-token")
    fun sendFirebaseToken(@Header("Authorization") authorization: String, @Body obj: FirebaseToken): Completable
}
