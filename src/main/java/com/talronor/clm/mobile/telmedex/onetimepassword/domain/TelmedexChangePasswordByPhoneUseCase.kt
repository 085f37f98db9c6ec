/*
 * Requests a password reset by phone by passing the OTP token and mobile data to the OTP
 * repository. The resulting Completable is wrapped in the same scheduling, sync-state and
 * error-handling chain as the other OTP use cases.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.domain

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

class TelmedexChangePasswordByPhoneUseCase (
        val errorHandler: Architecture.ErrorHandler,
        val schedulerApplier: Architecture.SchedulerApplier,
        val repository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository,
        val applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState),
        TelmedexOneTimePasswordContract.TelmedexChangePasswordByPhoneUseCase {
    override fun resetPasswordByPhone(otpToken: String?, data: TelmedexOtpDataContract.Request.TelmedexOtpMobileData): Completable {
        // otpToken may be null; this class does not check it and passes it on to the repository as
        // it is. Error handling is composed last, so it covers every earlier step.
        return repository
                .resetPasswordByPhone(otpToken, data)
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }
}
