/*
 * Serves the Telmedex login contract by forwarding each call to a collaborator. Most calls go
 * unchanged to the REST interface, login goes to the token repository, and every LocalRepository
 * member is delegated to the injected local repository. Results come back as RxJava Single or
 * Completable and do nothing until the caller subscribes. Only getPrograms picks schedulers; the
 * other methods leave threading to the caller. Login pairs the issued token with an unsaved
 * login-details record built from the caller's inputs.
 */
package com.talronor.clm.mobile.telmedex.login.data

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.data.token.TokenRestRepository
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import com.talronor.clm.mobileapp.login.data.Program
import com.talronor.clm.mobileapp.login.data.ResetPasswordData
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexLoginRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexRestLoginRepository,
    private val tokenRepository: TokenRestRepository,
    private val programConfiguration: ProgramConfiguration
) : TelmedexLoginContract.TelmedexLoginRepository, Architecture.LocalRepository by localRepository {
    /**
     * Runs the request on the IO scheduler and delivers the list on the Android main thread, so a
     * subscriber can update views directly.
     */
    override fun getPrograms(): Single<List<Program>> {
        return remoteRepository.getPrograms().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    override fun resetPassword(resetPasswordData: ResetPasswordData): Completable {
        return remoteRepository.resetPassword(resetPasswordData)
    }

    override fun login(login: String, password: String,
                       programId: Long?,
                       encryptedPassword: String,
                       captchaToken: String?,
                       imei: String?): Single<Pair<TokenModel, UserLoginDetails>> {
        // Removes every "||" pair from the login for the authorization request only, so "ab||cd"
        // becomes "abcd". The record built below keeps the raw login.
        val username = login.replace("||", "")
        // The record is marked loggedIn = false and keyed by SINGLETON_ID. Nothing here saves it;
        // it only travels back in the result pair.
        val userLoginData =
            com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails(SINGLETON_ID, login, programId,
                loggedIn = false, encryptedPassword = encryptedPassword)
        // The program code comes from the injected configuration, not from the programId argument.
        // Only tokenModel is kept from the authorization result, and any error passes through
        // unchanged.
        return tokenRepository.authorize(
            username, password, null, programConfiguration.programCode, null, null,
            captchaToken = captchaToken, imei = imei
        )
            .map { Pair(it.tokenModel, userLoginData) }
    }

    override fun activateAccount(activationAccountData: TelmedexLoginDataContract.Request.TelmedexActivationAccountData): Completable {
        return remoteRepository.activateAccount(activationAccountData)
    }

    override fun resendVerification(resendVerificationData: TelmedexLoginDataContract.Request.TelmedexResendVerificationData): Completable {
        return remoteRepository.resendVerification(resendVerificationData)
    }

    override fun validatePhone(data: TelmedexLoginDataContract.Request.TelmedexPhoneVerificationData): Completable {
        return remoteRepository.validatePhone(data)
    }

    override fun changePassword(changePasswordData: TelmedexLoginDataContract.Request.TelmedexChangePasswordData): Single<TelmedexLoginDataContract.Response.TelmedexResetPasswordByMailModel> {
        return remoteRepository.changePassword(changePasswordData)
    }

    override fun getLoginDetails(
        email: String?,
        mobile: String?,
        mobilePrefix: String?
    ): Single<TelmedexLoginDataContract.Response.TelmedexLoginDetailsModel> {
        return remoteRepository.loginDetails(email, mobile, mobilePrefix)
    }
}
