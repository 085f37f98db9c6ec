/*
 * Carries out the login data contract by combining two sources: the REST login repository for
 * programs and password reset, and the token repository for authorization. Kotlin class delegation
 * forwards every Architecture.LocalRepository member to the injected localRepository.
 */
package com.talronor.clm.mobileapp.login.data

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails as RealmUserLoginDetails
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.login.LoginContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginRepository(private val localRepository: Architecture.LocalRepository,
                      private val remoteRepository: RestLoginRepository,
                      private val tokenRepository: TokenRestRepository
) : LoginContract.LoginRepository, Architecture.LocalRepository by localRepository {
    /**
     * The fetch runs on the IO scheduler and results are delivered on the Android main thread, so
     * subscribers can update views directly.
     */
    override fun getPrograms() = remoteRepository.getPrograms()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * No schedulers are set here, unlike getPrograms, so threading is left to the caller.
     */
    override fun resetPassword(resetPasswordData: ResetPasswordData) = remoteRepository.resetPassword(resetPasswordData)

    override fun login(login: String, password: String, programId: Long?, encryptedPassword: String, captchaToken:String?, imei: String?): Single<Pair<TokenModel, UserLoginDetails>> {
        // The same details object built here is returned in the pair next to the token.
        val userLoginDetails = RealmUserLoginDetails(login = login, programId = programId)
        // A null programId stays null, and a value such as 42 is sent as "42".
        return tokenRepository.authorize(userLoginDetails.login, password, userLoginDetails.programId?.toString())
            .map { Pair(it.tokenModel, userLoginDetails) }
    }
}
