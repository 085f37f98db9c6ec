/*
 * Wraps the remote social API. Login pairs the returned token with login details, and enrollment
 * sends either typed data or a raw JSON form. Connect and disconnect first fetch a stored token
 * for the Authorization header. Local repository calls are delegated to the injected local
 * repository.
 */
package com.talronor.clm.mobileapp.social.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.social.SocialContract

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Repository for social network methods
 */
open class SocialRepository(private val tokenRepository: Architecture.TokenRepository,
                       private val remoteRepository: SocialRemoteRepository,
                       private val localRepository: Architecture.LocalRepository) : SocialContract.SocialRepository,
        Architecture.LocalRepository by localRepository {

    override fun login(socialLoginResult: SocialContract.SocialLoginResult, programId: Long?): Single<Pair<TokenModel, UserLoginDetails>> {
        val details = com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails(programId = programId)

        // No channel argument is passed, so the remote call's default mobile channel is sent, and
        // the details carry only the program id.
        return remoteRepository.login(socialLoginResult.token, socialLoginResult.socialChannel).map {
            it.tokenModel to details
        }

    }

    override fun enroll(socialToken: String, socialChanell: String): Completable {
        return remoteRepository.enroll(SocialEnrollmentData(socialToken, socialChanell))
    }

    @Throws(JSONException::class)
    override fun enroll(registrationFormJson: String): Completable {
        // Malformed input throws JSONException here, before any request is made, and valid input
        // is re-serialised as compact JSON.
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), JSONObject(registrationFormJson).toString())
        return remoteRepository.enroll(body)
    }


    override fun connectWithSocial(socialToken: String, socialChannel: String, clientIdParameterCode: String?): Completable {
        // The stored token is fetched first, and the request is then issued on the io scheduler,
        // with that token string sent unchanged as the Authorization header.
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMapCompletable { balanceToken ->
            remoteRepository.connectWithSocial(balanceToken.token, SocialConnectionData(socialToken, socialChannel, clientIdParameterCode))
        }
    }

    override fun disconnectFromSocial(socialChannel: String): Completable {
        // Disconnect sends only the channel, leaving token and client code null in the body.
        return tokenRepository.getToken().observeOn(Schedulers.io()).flatMapCompletable { balanceToken ->
            remoteRepository.disconnectFromSocial(balanceToken.token, SocialConnectionData(socialChannel = socialChannel))
        }
    }
}
