/*
 * Adapts the remote OTP repository to the contract's interface by turning HTTP responses into
 * values or thrown errors and by adding a session token where a call needs one. generateOtp and
 * validateOtp map each response: a success yields a header count or a parsed body, and a failure
 * parses the error body with Moshi and throws it. The activation and edit calls first fetch a
 * token from the token repository, switch to the io scheduler, and then run the remote Completable
 * with that token. Enrollment and password reset pass straight through, and every other
 * LocalRepository member is delegated to the injected localRepository.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.data

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexEnrollData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.Request.TelmedexEditCustomer
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexActivationCardData
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexEditAddress
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpEnrollmentData
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpGenerateTokenData
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpMobileData
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Request.TelmedexOtpValidateTokenData
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract.Response.TelmedexOtpValidateTokenResponse
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class TelmedexOtpLocalRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexOtpRemoteRepository,
    private val tokenRepository: Architecture.TokenRepository
) : TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository, Architecture.LocalRepository by localRepository {

    override fun generateOtp(data: TelmedexOtpGenerateTokenData): Single<Int> {
        return remoteRepository.generateOtp(data)
            .map {
                if (it.isSuccessful) {
                    // A successful response returns the remaining generate attempts from this
                    // header. An absent header or a non-numeric value fails the Single.
                    return@map it.headers()["x-clm-otp-gen-no-attempts-left"]!!.toInt()
                }

                // On failure the error body is parsed as ApiError.UnknownError and thrown, so the
                // Single emits an error. If the parse returns null, the cast itself throws
                // instead.
                throw Moshi.Builder().build().adapter(ApiError.UnknownError::class.java).fromJson(it.errorBody()?.string() ?: "") as Throwable
            }
    }

    override fun validateOtp(data: TelmedexOtpValidateTokenData): Single<TelmedexOtpValidateTokenResponse> {
        return remoteRepository.validateOtp(data)
            .map {
                // A new Moshi instance is built for every response this Single maps.
                val moshi = Moshi.Builder().build()
                if (it.isSuccessful) {
                    // The success body is parsed into the response type. If parsing returns null,
                    // the cast throws and the Single fails.
                    return@map moshi.adapter(TelmedexOtpValidateTokenResponse::class.java)
                        .fromJson(it.body()?.string()) as TelmedexOtpValidateTokenResponse
                }

                val error = moshi
                    .adapter(ApiError.UnknownError::class.java)
                    .fromJson(it.errorBody()?.string() ?: "") as ApiError.UnknownError
                val message = error.error

                // Only the server code OTP_INVALID_TOKEN is turned into a richer error. Every
                // other code, including a null one, rethrows the parsed UnknownError unchanged.
                when (message) {
                    "OTP_INVALID_TOKEN" -> {
                        // The remaining validate attempts come from this header. For example, the
                        // value "2" gives WrongOTPValidation(error, 2), and a missing header gives
                        // 0. A non-numeric value throws NumberFormatException instead.
                        throw ApiError.WrongOTPValidation(error, it.headers()["x-clm-otp-valid-no-attempts-left"]?.toInt() ?: 0)
                    }
                    else -> {
                        throw error
                    }
                }
            }
    }

    override fun activateIdentifier(otpToken: String?, cardData: TelmedexActivationCardData): Completable {
        // The token Single must succeed before the remote call starts. observeOn moves the
        // flatMap, and with it the creation and subscription of the remote Completable, onto the
        // io scheduler.
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { token ->
                remoteRepository.activateIdentifier(token.token, otpToken, cardData)
            }
    }

    override fun editCustomer(otpToken: String?, data: TelmedexEditCustomer): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { token ->
                remoteRepository.editCustomer(token.token, otpToken, data)
            }
    }

    override fun editCustomerAddress(otpToken: String?, address: TelmedexEditAddress): Completable {
        // This uses the same token-then-io sequence as editCustomer and sends the address through
        // the same remote editCustomer call.
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { token ->
                remoteRepository.editCustomer(token.token, otpToken, address)
            }
    }

    /**
     * The caller's token is passed unchanged, and it comes before the enroll data in the remote
     * call.
     */
    override fun socialEnrollment(enrollData: TelmedexEnrollData, token: String?): Completable {
        return remoteRepository.socialEnrollment(token, enrollData)
    }

    @Throws(JSONException::class)
    override fun socialEnrollment(registrationFormJson: String, token: String?): Completable {
        // The form string is parsed by JSONObject and then serialized again. Invalid JSON throws
        // JSONException right away, before any Completable is returned.
        val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JSONObject(registrationFormJson).toString())
        return remoteRepository.socialEnrollment(token, requestBody)
    }

    override fun enrollment(data: TelmedexOtpEnrollmentData): Completable {
        return remoteRepository.enrollment(data)
    }

    override fun quickEnroll(token: String?, data: TelmedexQuickEnrollData, customerId: String): Completable {
        return remoteRepository.quickEnroll(customerId, data)
    }

    /**
     * Passes straight through to the remote repository; the OTP token is forwarded as given, with
     * no session token.
     */
    override fun resetPasswordByPhone(otpToken: String?, data: TelmedexOtpMobileData): Completable = remoteRepository.resetPasswordByPhone(otpToken, data)
}
