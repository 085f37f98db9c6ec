/*
 * Asks the login repository to resend a verification message for an email address and reports the
 * outcome as a Completable. The request is wrapped in a request object and sent through the login
 * repository. Scheduling is composed first, starting on a background scheduler and switching to
 * the foreground, then the application's sync handling and the error handler are applied last.
 */
package com.talronor.clm.mobile.telmedex.login.domain

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.data.model.TelmedexLoginDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

class TelmedexResendVerificationUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val repository: TelmedexLoginContract.TelmedexLoginRepository,
        private val applicationState: ApplicationContract.ApplicationState
): UseCase(schedulerApplier, applicationState), TelmedexLoginContract.TelmedexResendVerificationUseCase {

    /**
     * Because errors are handled by the last composer, failures raised by the repository or the
     * earlier composers both reach it.
     */
    override fun resendVerification(email: String): Completable =
            repository.resendVerification(TelmedexLoginDataContract.Request.TelmedexResendVerificationData(email))
                    .compose(schedulerApplier.startOnBackgroundCompletable())
                    .compose(schedulerApplier.changeToForeground())
                    .compose(applicationState.handleOnSyncCompletable())
                    .compose(errorHandler.handleErrorOnCompletable())
}
