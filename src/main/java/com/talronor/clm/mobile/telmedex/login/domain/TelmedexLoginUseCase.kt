/*
 * Handles sign-in for the telmedex module: credential and guest logins, biometric encryption and
 * decryption of the stored password, password change, login-detail lookup and account activation,
 * each returned as an Rx stream. Network and storage work goes through the login repository,
 * stored user data through the user repository, and prompts through the biometric component. A
 * successful login saves both parts of the returned pair, marks the token valid and then resets
 * sync update times, in that order. Several streams start on background schedulers and deliver on
 * the Android main thread.
 */
package com.talronor.clm.mobile.telmedex.login.domain

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.login.data.Program

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexLoginUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val schedulerApplier: Architecture.SchedulerApplier,
        internal val repository: TelmedexLoginContract.TelmedexLoginRepository,
        private val userRepository: UserContract.UserRepository,
        private val biometric: BiometricContract.Biometric,
        private val applicationState: ApplicationContract.ApplicationState,
        internal val tokenRepository: Architecture.TokenRepository,
        private val threadExecutor: ThreadExecutor,
        internal val realmDataConfig: RealmDataConfiguration,
        private val syncRepository: Architecture.SynchronizationRepository
) : UseCase(schedulerApplier, applicationState), TelmedexLoginContract.TelmedexLoginUseCase {

    /**
     * The caller's success lambda runs only when the biometric component invokes the prompt
     * callback, so nothing is reported if the prompt never calls back.
     */
    override fun biometricAuth(username: String, success: () -> Unit) {
        biometric.showPrompt(username) { success.invoke() }
    }

    override fun doSupportBiometric() = biometric.doSupportBiometric()

    override fun getUserData() = userRepository.getUserData()

    /**
     * Both subscription and delivery are pinned to the main thread, so the repository lookup
     * itself runs there.
     */
    override fun getUser(): Single<ClmOptional<UserLoginDetails>> = userRepository.getUser()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getPrograms(): Observable<List<Program>> =
            repository.getPrograms().toObservable()

    override fun login(username: String, password: String, programId: Long?, removedData: Boolean, captchaToken: String?, imei: String?): Completable {
        // The stored encrypted password is only reused for the same login
        val encryptedPassword = getUserData()?.let { if (it.login == username) it.encryptedPassword ?: "" else "" } ?: ""
        // The network call runs on the io scheduler, the storage writes below run on the
        // threadExecutor's thread, and completion is observed on the main thread before update
        // times are reset.
        return repository.login(username, password, programId, encryptedPassword, captchaToken, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(threadExecutor))
                .map { data ->
                    if (removedData) repository.removeAllDataExcept(*realmDataConfig.getNotRemovableClasses())
                    // Any optional wipe happens before these saves, so the freshly returned data
                    // is not removed.
                    repository.save(data.first)
                    // Setting loggedIn and clearing loggedAsGuest before saving replaces any guest
                    // state left from an earlier guest session.
                    repository.save(data.second.also {
                        it.loggedIn = true
                        it.loggedAsGuest = false
                    })
                    // The token is marked VALID only after both saves succeed; if a save throws,
                    // the map fails and the update-time reset is skipped.
                    tokenRepository.updateTokenState(Architecture.TokenRepository.TokenState.VALID)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
                .andThen(syncRepository.resetUpdateTimes())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * The prompt's encrypted result is persisted through setUserEncryptedPassword, so the returned
     * Completable finishes only after the save.
     */
    override fun encryptPassword(username: String, password: String): Completable =
            biometric.showPromptForEncryptPassword(username, password)
                    .flatMapCompletable { setUserEncryptedPassword(it) }
                    .compose(schedulerApplier.changeToForeground())

    /**
     * Takes the stored user's login and encrypted password and passes them to the decryption
     * prompt, whose output becomes the emitted string.
     */
    override fun decryptPassword(): Single<String> =
            userRepository.getUser()
                    .flatMap { optional ->
                        optional.value?.let { biometric.showPromptForDecryptPassword(it.login, it.encryptedPassword) }
                    }
                    .compose(schedulerApplier.changeToForegroundSingle())

    /**
     * The stored details are read on the main thread, modified and saved on the executor thread,
     * and completion is delivered on the main thread.
     */
    override fun setUserEncryptedPassword(userEncryptedPassword: String): Completable =
            Single.fromCallable { repository.get(UserLoginDetails::class.java) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.from(threadExecutor))
                    .map {
                        it.encryptedPassword = userEncryptedPassword
                        repository.save(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .toCompletable()

    override fun changePassword(changePasswordData: TelmedexLoginDataContract.Request.TelmedexChangePasswordData) =
            repository.changePassword(changePasswordData)
                    .compose(errorHandler.handleSingleError())
                    .compose(schedulerApplier.changeToForegroundSingle())
                    .compose(schedulerApplier.startOnBackgroundSingle())

    override fun getLoginDetails(email: String?, mobile: String?, mobilePrefix: String?) =
            TelmedexLoginDataContract.Request.TelmedexLoginDetailsData(email, mobile, mobilePrefix)
                    .let {
                        // Email wins when both are given: email "a@b" with mobile "123" sends only
                        // the email; the mobile pair is kept only when email is null and both
                        // mobile fields are present, otherwise fields stay as passed.
                        if (email != null) {
                            it.email = email
                            it.mobile = null
                            it.mobilePrefix = null
                        } else if (mobile != null && mobilePrefix != null) {
                            it.mobile = mobile
                            it.mobilePrefix = mobilePrefix
                            it.email = null
                        }
                        repository.getLoginDetails(it.email, it.mobile, it.mobilePrefix)
                    }
                    .compose(errorHandler.handleSingleError())
                    .compose(schedulerApplier.changeToForegroundSingle())
                    .compose(schedulerApplier.startOnBackgroundSingle())

    /**
     * A new guest record is built up front and saved after any wipe, so it is never removed by
     * removeAllDataExcept.
     */
    override fun loginAsGuest(): Completable {
        val details = com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails()
        return userRepository.getUser()
                // Data is cleared only when a regular (non-guest) user was stored
                .map { it.value?.let { user -> !user.loggedAsGuest } ?: false }
                .observeOn(Schedulers.from(threadExecutor))
                .map {
                    // For example, a stored regular user yields true and data is wiped, while a
                    // stored guest or no stored user yields false and nothing is wiped.
                    if (it) repository.removeAllDataExcept(*realmDataConfig.getNotRemovableClasses())
                    details.loggedAsGuest = true
                    details.loggedIn = false
                    repository.save(details)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
                .andThen(syncRepository.resetUpdateTimes())
    }

    /**
     * The activation token is wrapped in a request object; errors are handled before the scheduler
     * switches are applied.
     */
    override fun activateAccount(token: String) = repository.activateAccount(TelmedexLoginDataContract.Request.TelmedexActivationAccountData(token))
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
}
