/*
 * Declares the contracts for signing in, enrolling and connecting through a social network.
 * Per-network delegates report through a callback that separates success, error and cancel,
 * handing back a SocialLoginResult or a SocialProfile. The use case exposes the same flows as Rx
 * streams keyed by a social domain string. The repository takes the token and channel taken from
 * those results. A SocialProfile can be flattened into the customer data type used by the
 * presentation layer.
 */
package com.talronor.clm.mobileapp.social

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.DelegateManagerContract
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.io.IOException
import java.io.Serializable

import org.json.JSONException

interface SocialContract {
    interface SocialUseCase: Architecture.UseCase {
        fun enroll(socialDomain: String): Maybe<SocialResultContract.SocialEnrollResult>
        fun login(socialDomain: String, programId: Long?): Maybe<Any>
        fun connectWithSocial(socialDomain: String): Maybe<Any>
        fun disconnectFromSocial(socialDomain: String): Completable
        fun fetchProfile(socialDomain: String, token: String): Single<SocialProfile>
        fun removeLocalData()
        @Throws(IOException::class, JSONException::class)
        fun finalizeB2cEnroll(registrationFormJson: String): Completable
        fun performB2cLogin(socialToken: String, socialChannel: String, programId: Long?): Completable
    }

    interface SocialRepository: Architecture.LocalRepository {
        fun enroll(socialToken: String, socialChanell: String): Completable
        /**
         * clientIdParameterCode defaults to null, so callers without one can leave it out.
         */
        fun connectWithSocial(socialToken: String, socialChannel: String, clientIdParameterCode: String? = null): Completable
        fun disconnectFromSocial(socialChannel: String): Completable
        /**
         * One Single carries both the token and the login details as a Pair, so both arrive
         * together or the call fails.
         */
        fun login(socialLoginResult: SocialContract.SocialLoginResult, programId: Long?): Single<Pair<TokenModel, UserLoginDetails>>
        @Throws(JSONException::class)
        fun enroll(registrationFormJson: String): Completable
    }

    /**
     * Cancel is its own outcome rather than an error, so a user backing out can be told apart from
     * a failure.
     */
    interface SocialCallback<T> {
        fun onSuccess(result: T)
        fun onError(error: Throwable)
        fun onCancel()
    }

    interface SocialDelegatesManager : DelegateManagerContract.DelegatesManager<SocialDelegate>

    interface SocialDelegate: DelegateManagerContract.Delegate {
        fun login(callback: SocialCallback<SocialLoginResult>)
        fun fetchProfile(callback: SocialCallback<SocialProfile>)
        fun logOut(callback: SocialCallback<Unit>)
    }

    data class SocialLoginResult(
        val userId: String, val token: String, val socialChannel: String, val tokenKey: String? = null, val clientIdParameterCode: String? = null
    )

    data class SocialProfile(
        val firstName: String = "",
        val lastName: String = "",
        val email: String? = null, // nullable dont change
        val birthday: String? = null,
        val socialLoginResult: SocialLoginResult,
        val photoUri: String? = null
    ) {
        /**
         * The arguments are passed by position, so their order must match the CustomerSocialData
         * constructor. Only token and socialChannel are taken from the login result; userId,
         * tokenKey and clientIdParameterCode are dropped.
         */
        fun toCustomerSocialData(): SocialResultContract.CustomerSocialData {
            return SocialResultContract.CustomerSocialData(
                firstName,
                lastName,
                email,
                birthday,
                photoUri,
                socialLoginResult.token,
                socialLoginResult.socialChannel
            )
        }
    }

    class SocialProfileFetchError: Throwable("Failed to fetch user profile - no active social account.")

    /**
     * Implements Serializable for Java serialization; the nested address type is Serializable too,
     * so a whole instance can be written.
     */
    data class SocialResponseData(val firstName: String?, val lastName:String?, val socialChannel: String?, val token: String?, val address: SocialResponseAddressData? = null): Serializable
    data class SocialResponseAddressData(val email: String?): Serializable
}
