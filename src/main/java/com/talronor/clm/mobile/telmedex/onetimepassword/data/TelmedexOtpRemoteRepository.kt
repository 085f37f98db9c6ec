/*
 * Declares the HTTP calls for OTP generation and validation, enrollment, profile and address
 * edits, social and quick enrollment, phone password reset and identifier activation, for a
 * Retrofit client to implement. Calls that take an OTP send it in the X-CLM-OTP-Token header, and
 * Retrofit leaves that header out when the argument is null. The Completable calls complete on a
 * successful status and fail otherwise. The two Single calls return the raw Response whatever its
 * status, so callers must check the code themselves.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.data

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every path starts with a slash, so Retrofit resolves it from the root of the base URL's host and
 * drops any path segment in the base URL.
 */
interface TelmedexOtpRemoteRepository {
    @POST("/b2c/enrollment")
    fun enrollment(
        @Body data: TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentData
    ): Completable

    @POST("/b2c/generate-otp")
    fun generateOtp(
        @Body data: TelmedexOtpDataContract.Request.TelmedexOtpGenerateTokenData
    ): Single<Response<ResponseBody>>

    @POST("/b2c/validate-otp")
    fun validateOtp(
        @Body data: TelmedexOtpDataContract.Request.TelmedexOtpValidateTokenData
    ): Single<Response<ResponseBody>>

    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editCustomer(
        @Header("Authorization") authorization: String,
        @Header("X-CLM-OTP-Token") otpToken: String? = null,
        @Body obj: TelmedexMemberDataContract.Request.TelmedexEditCustomer
    ): Completable

    /**
     * Same endpoint and headers as the overload above. Kotlin picks this one when the body is an
     * address object, so profile and address edits both go through PATCH /b2c/me.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/b2c/me")
    fun editCustomer(
        @Header("Authorization") authorization: String,
        @Header("X-CLM-OTP-Token") otpToken: String? = null,
        @Body obj: TelmedexOtpDataContract.Request.TelmedexEditAddress
    ): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/social-enrollment")
    fun socialEnrollment(
        @Header("X-CLM-OTP-Token") otpToken: String? = null,
        @Body enrollData: TelmedexEnrollDataContract.Request.TelmedexEnrollData
    ): Completable

    /**
     * In this raw-body variant the caller supplies JSON that is already serialized, and the
     * declared Content-Type header is sent with it.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/social-enrollment")
    fun socialEnrollment(
            @Header("X-CLM-OTP-Token") otpToken: String? = null,
            @Body registrationFormJson: RequestBody
    ): Completable

    @POST("/b2c/captcha-mobile-password-reset")
    fun resetPasswordByPhone(
            @Header("X-CLM-OTP-Token") otpToken: String? = null,
            @Body  data: TelmedexOtpDataContract.Request.TelmedexOtpMobileData
    ): Completable

    /**
     * Retrofit places customerId into the path and URL-encodes it. This call sends neither an
     * Authorization nor an OTP header.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/customers/{customerId}/complete-enrollment-by-otp")
    fun quickEnroll (
            @Path("customerId") customerId: String,
            @Body data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData
    ): Completable

    @Headers("Content-Type: application/json")
    @POST("/b2c/me/identifier-activation")
    fun activateIdentifier(
            @Header("Authorization") authorization: String,
            @Header("X-CLM-OTP-Token") otpToken: String? = null,
            @Body data: TelmedexOtpDataContract.Request.TelmedexActivationCardData
    ): Completable
}
