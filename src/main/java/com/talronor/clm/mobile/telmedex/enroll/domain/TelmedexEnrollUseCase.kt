/*
 * Wraps four enroll repository calls as Completables: enroll and verification of an email, an
 * identifier and a promoter identifier. Each method composes the same three steps in the same
 * order: the error handler's transformer first, then the scheduler applier's foreground
 * transformer, then its background-start transformer. Each later transformer wraps the ones before
 * it. applicationState is only handed to the UseCase superclass and is not kept here.
 */
package com.talronor.clm.mobile.telmedex.enroll.domain

import com.talronor.clm.mobile.telmedex.enroll.TelmedexEnrollContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

class TelmedexEnrollUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexEnrollContract.TelmedexEnrollRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexEnrollContract.TelmedexEnrollUseCase {

    /**
     * Keep this transformer order the same in all four methods. Reordering it changes which
     * transformer wraps which, so error handling and scheduling could differ from call to call.
     */
    override fun enroll(data: TelmedexEnrollDataContract.Request.TelmedexEnrollData): Completable {
        return repository.enroll(data)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun verifyEmail(email: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyEmailData): Completable {
        return repository.verifyEmail(email)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * verifyIdentifier and verifyPromoterIdentifier take the same request type and differ only in
     * which repository method they call.
     */
    override fun verifyIdentifier(identifier: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData): Completable {
        return repository.verifyIdentifier(identifier)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun verifyPromoterIdentifier(identifier: TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData): Completable {
        return repository.verifyPromoterIdentifier(identifier)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }
}
