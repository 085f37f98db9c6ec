/*
 * Coordinates login by delegating biometric prompts, biometric support checks and stored-user
 * lookup, and by turning a repository login into a Completable. On a successful login it wipes
 * stored data except the classes the Realm configuration marks as not removable, then saves both
 * elements of the returned pair, flagging the second as logged in. The chain applies scheduler,
 * sync-state and error-handling transformers in a fixed order, with error handling last.
 */
package com.talronor.clm.mobileapp.login.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.data.Program
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class LoginUseCase(private val errorHandler: Architecture.ErrorHandler,
                   private val schedulerApplier: Architecture.SchedulerApplier,
                   private val repository: LoginContract.LoginRepository,
                   private val userRepository: UserContract.UserRepository,
                   private val biometric: BiometricContract.Biometric,
                   private val applicationState: ApplicationContract.ApplicationState,
                   private val realmDataConfig: RealmDataConfiguration): UseCase(schedulerApplier, applicationState), LoginContract.LoginUseCase {


    /**
     * Only a success callback is passed to the prompt, so this method never reports a failed or
     * cancelled prompt itself.
     */
    override fun biometricAuth(username: String, success: () -> Unit) {
        biometric.showPrompt(username) { success() }
    }

    override fun doSupportBiometric(): Boolean = biometric.doSupportBiometric()

    override fun getUser(): Single<ClmOptional<UserLoginDetails>> = userRepository.getUser()

    /**
     * The one-shot Single becomes an Observable emitting at most one list before completing.
     */
    override fun getPrograms(): Observable<List<Program>> = repository.getPrograms().toObservable()

    /**
     * programId, captchaToken and imei go straight to the repository, the last two as named
     * arguments.
     */
    override fun login(username: String, password: String, programId: Long?, removeData: Boolean, captchaToken: String?, imei: String?): Completable {

        // toCompletable drops the mapped value, so callers see only completion or an error that
        // has passed through the error handler.
        return repository.login(username, password, programId, captchaToken = captchaToken, imei = imei)
                .compose(schedulerApplier.changeToForegroundSingle())
                .map {
                    // Clear previously stored data before saving the new session
                    repository.removeAllDataExcept(*realmDataConfig.notRemovableClasses)
                    repository.save(it.first)
                    // apply returns the same object, so the instance with loggedIn set is the one
                    // saved.
                    repository.save(it.second.apply { loggedIn = true})}
                .compose(schedulerApplier.startOnBackgroundSingle())
                .toCompletable()
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())

    }


}
