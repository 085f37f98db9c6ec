/*
 * Asks the repository for a password reset for a username and returns a Completable with no result
 * value. It applies the background-start transformer, the foreground-switch transformer, the
 * sync-state transformer and the error-handling transformer, in that order.
 */
package com.talronor.clm.mobileapp.login.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.login.LoginContract
import com.talronor.clm.mobileapp.login.data.ResetPasswordData
import io.reactivex.Completable

class ResetPasswordUseCase(private val errorHandler: Architecture.ErrorHandler,
                           private val schedulerApplier: Architecture.SchedulerApplier,
                           private val repository: LoginContract.LoginRepository,
                           private val applicationState: ApplicationContract.ApplicationState): UseCase(schedulerApplier, applicationState), LoginContract.ResetPasswordUseCase {

    override fun resetPassword(username: String): Completable {

        // The username is sent as the email field; login keeps its default, so phoneNumber is sent
        // as an empty string.
        return repository.resetPassword(ResetPasswordData(email = username))
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }

}
