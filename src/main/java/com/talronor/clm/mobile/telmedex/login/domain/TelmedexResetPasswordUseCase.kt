/*
 * Turns the two account-recovery repository calls, phone validation and password reset, into
 * Completables for callers. Each call builds a request object from its arguments. It then passes
 * the repository's Completable through the same four transformers in a fixed order: the two
 * scheduler steps, then the application-state step, then the error handler. The error handler is
 * last, so it receives failures from every earlier stage.
 */
package com.talronor.clm.mobile.telmedex.login.domain

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.login.data.ResetPasswordData

import io.reactivex.Completable

class TelmedexResetPasswordUseCase(
    val errorHandler: Architecture.ErrorHandler,
    val schedulerApplier: Architecture.SchedulerApplier,
    val repository: TelmedexLoginContract.TelmedexLoginRepository,
    val applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexLoginContract.TelmedexResetPasswordUseCase {

    override fun validatePhone(
        prefix: String,
        phoneNumber: String
    ): Completable =
        repository.validatePhone(
            TelmedexLoginDataContract.Request.TelmedexPhoneVerificationData(
                prefix,
                phoneNumber
            )
        )
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(applicationState.handleOnSyncCompletable())
            .compose(errorHandler.handleErrorOnCompletable())

    /**
     * Either argument may be null. Both are passed as they are into ResetPasswordData, and nothing
     * here requires one of them to be set.
     */
    override fun resetPassword(email: String?, phoneNumber: String?): Completable =
        repository.resetPassword(
            ResetPasswordData(
                email, phoneNumber
            )
        )
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(applicationState.handleOnSyncCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
}
