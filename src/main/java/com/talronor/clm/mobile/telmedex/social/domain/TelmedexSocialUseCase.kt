/*
 * Orchestrates Telmedex social flows on top of the shared SocialUseCase: it finishes B2C
 * enrollment through the OTP repository and logs in with a social token. Login runs the network
 * call on the IO scheduler, persists the session on the app's thread executor, then resets sync
 * update times on the main thread before handing back the token. Both flows call
 * syncRepository.resetUpdateTimes only after their main step succeeds.
 */
package com.talronor.clm.mobile.telmedex.social.domain

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social.domain.SocialUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexSocialUseCase(
        private val otpRepository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository,
        private val delegatesManager: SocialContract.SocialDelegatesManager,
        private val socialRepository: TelmedexSocialContract.TelmedexSocialRepository,
        private val errorHandler: Architecture.ErrorHandler,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val applicationState: ApplicationContract.ApplicationState,
        private val threadExecutor: ThreadExecutor,
        private val tokenRepository: Architecture.TokenRepository,
        private val realmDataConfig: RealmDataConfiguration,
        private val syncRepository: Architecture.SynchronizationRepository
) : SocialUseCase(
        delegatesManager,
        socialRepository,
        errorHandler,
        schedulerApplier,
        applicationState,
        realmDataConfig
), TelmedexSocialContract.TelmedexSocialUseCase {

    override fun finalizeB2cEnroll(enrollData: TelmedexEnrollDataContract.Request.TelmedexEnrollData, otpToken:String?): Completable {
        // The reset runs only if enrollment completes. errorHandler is composed last so it sees
        // failures from enrollment, the reset and sync handling alike.
        return otpRepository.socialEnrollment(enrollData, otpToken)
                .andThen(syncRepository.resetUpdateTimes())
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    override fun performB2cLogin(socialLoginResult: SocialContract.SocialLoginResult, programId: Long?): Single<TokenModel> {
        return socialRepository.login(socialLoginResult, programId)
            .compose(errorHandler.handleSingleError())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                val notRemovableClasses = realmDataConfig.notRemovableClasses
                // Wipes stored data except the configured keep-list before saving, so the new
                // token and details are not removed. The spread operator passes the array as
                // varargs.
                socialRepository.removeAllDataExcept(*notRemovableClasses)
                socialRepository.save(it.first)
                // Marks a full login, with loggedIn true and loggedAsGuest false, on the details
                // object built in the repository.
                it.second.loggedIn = true
                it.second.loggedAsGuest = false
                socialRepository.save(it.second)
                tokenRepository.updateTokenState(Architecture.TokenRepository.TokenState.VALID)
                it.first
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The reset completes first, then the same token is re-emitted to the caller.
                syncRepository.resetUpdateTimes().andThen(Single.create { emitter -> emitter.onSuccess(it) })
            }
    }
}
