/*
 * Serves a quick enrollment flow. getCustomer fetches a customer record from the enroll repository
 * for a token. quickEnroll submits enrollment data through the one-time-password repository, not
 * the enroll repository. Only quickEnroll also composes the application state's sync transformer,
 * which is why applicationState is kept as a property as well as being passed to UseCase.
 */
package com.talronor.clm.mobile.telmedex.enroll.domain

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable
import io.reactivex.Single

class TelmedexEnrollQuickUseCase(
    private val otpRepository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository,
    private val errorHandler: Architecture.ErrorHandler,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val repository: TelmedexEnrollContract.TelmedexEnrollQuickRepository,
    private val applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexEnrollContract.TelmedexEnrollQuickUseCase {

    /**
     * The scheduler applier's foreground transformer is composed before the error handler's, so
     * the error transformer wraps the already scheduled Single.
     */
    override fun getCustomer(token: String): Single<TelmedexEnrollQuickDataContract.TelmedexEnrollQuick> {
        return repository.getCustomer(token)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(errorHandler.handleSingleError())
    }

    override fun quickEnroll(
        data: TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData,
        customerId: String,
        token: String?
    ): Completable {
        // The token may be null here. It is passed first, ahead of data and customerId, following
        // the OTP repository's parameter order rather than this method's.
        return otpRepository.quickEnroll(token, data, customerId)
            .compose(schedulerApplier.startOnBackgroundCompletable())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(applicationState.handleOnSyncCompletable())
    }
}
