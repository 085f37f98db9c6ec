/*
 * Declares the b2c login endpoints as a Retrofit service, so Retrofit builds the implementation
 * and each call sends its request when subscribed. POST methods serialize their single argument as
 * a JSON body. Completable results report only success or failure, while Single results carry the
 * parsed response body.
 */
package com.talronor.clm.mobile.telmedex.login.data

import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobileapp.login.data.Program
import com.talronor.clm.mobileapp.login.data.ResetPasswordData
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TelmedexRestLoginRepository {
    /**
     * Because every path starts with a slash, it resolves from the host root of the base URL and
     * drops any path segment the base URL has.
     */
    @GET("/b2c/programs")
    fun getPrograms(): Single<List<Program>>

    @Headers("Content-Type: application/json")
    @POST("/b2c/password-reset")
    fun resetPassword(@Body data: ResetPasswordData): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment/customer-activation")
    fun activateAccount(@Body data: TelmedexLoginDataContract.Request.TelmedexActivationAccountData): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/enrollment/resend-activation-email")
    fun resendVerification(@Body data: TelmedexLoginDataContract.Request.TelmedexResendVerificationData): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/mobile-phone-validation")
    fun validatePhone(@Body data: TelmedexLoginDataContract.Request.TelmedexPhoneVerificationData): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/password-change")
    fun changePassword(@Body data: TelmedexLoginDataContract.Request.TelmedexChangePasswordData): Single<TelmedexLoginDataContract.Response.TelmedexResetPasswordByMailModel>

    /**
     * Retrofit leaves out any null query parameter, so a caller can send only email, or only
     * mobile with its prefix.
     */
    @GET("/b2c/login-details")
    fun loginDetails(@Query("email") email: String?,
                     @Query("mobile") mobile: String?,
                     @Query("mobilePrefix") mobilePrefix: String?): Single<TelmedexLoginDataContract.Response.TelmedexLoginDetailsModel>
}
