/*
 * Activates an identifier for the current customer by passing the OTP token and card data to the
 * OTP repository. The resulting Completable is wrapped in the shared scheduling, sync-state and
 * error-handling transformers.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.domain

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.data.model.TelmedexOtpDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

class TelmedexActivateIdentifierUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val repository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val applicationState: ApplicationContract.ApplicationState
) : UseCase (schedulerApplier, applicationState), TelmedexOneTimePasswordContract.TelmedexActivateIdentifierUseCase {

    override fun activate(otpToken: String?, cardData: TelmedexOtpDataContract.Request.TelmedexActivationCardData): Completable {
        // compose applies each transformer to everything before it. Because the error handler
        // comes last, it sees failures from the request and from the sync-state step alike.
        return repository.activateIdentifier(otpToken, cardData)
                .compose(schedulerApplier.startOnBackgroundCompletable())
                .compose(schedulerApplier.changeToForeground())
                .compose(applicationState.handleOnSyncCompletable())
                .compose(errorHandler.handleErrorOnCompletable())
    }

}
