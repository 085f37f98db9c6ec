/*
 * Enrolls a user through the repository and stores the enrollment data locally once the remote
 * call completes, composing scheduler and error-handling transformers around that single
 * Completable.
 */
package com.talronor.clm.mobileapp.enroll.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.enroll.EnrollContract
import com.talronor.clm.mobileapp.enroll.data.EnrollmentData

import io.reactivex.Completable

class EnrollUseCase(private val errorHandler: Architecture.ErrorHandler,
                    private val repository: EnrollContract.EnrollRepository,
                    private val schedulerApplier: Architecture.SchedulerApplier,
                    private val applicationState: ApplicationContract.ApplicationState)
    : UseCase(schedulerApplier, applicationState), EnrollContract.EnrollUseCase {


    override fun enroll(enrollmentData: EnrollmentData): Completable {
        // The foreground switch is composed before the error handler and the save callback, so
        // those stages run after it; the background start is composed last, around the whole
        // chain.
        return repository.enroll(enrollmentData).compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .doOnComplete {
                    // doOnComplete fires only when the chain completes normally, so data is saved
                    // only after enrollment succeeds and an error reaching here skips the save.
                    repository.saveEnrollData(enrollmentData)
                }
                .compose(schedulerApplier.startOnBackgroundCompletable())

    }


}
