/*
 * Passes terms-and-conditions calls from the presentation layer to the repository and adds error
 * handling and scheduler changes. Fetching and accepting the terms get both scheduler transformers
 * and the error handler. Saving the accepted version gets only the error handler. Reading the
 * accepted version goes straight to the repository.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.domiain

import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.data.model.TelmedexTermsAndConditionsDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable
import io.reactivex.Single

class TelmedexTermsAndConditionsUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val repository: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRepository,
        applicationState: ApplicationContract.ApplicationState,
        private val schedulerApplier: Architecture.SchedulerApplier,
): UseCase (schedulerApplier, applicationState), TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsUseCase {

    /**
     * Transformers apply in the listed order, so the error handler wraps the stream after the
     * foreground switch has been added.
     */
    override fun getTermsAndConditions(): Single<TelmedexTermsAndConditionsDataContract.Response.TelmedexTermsAndConditionsData> {
        return repository.getTermsAndConditions()
                .compose(schedulerApplier.changeToForegroundSingle())
                .compose(errorHandler.handleSingleError())
                .compose(schedulerApplier.startOnBackgroundSingle())
    }

    /**
     * Same chain as the fetch, but with the Completable versions of the scheduler and error
     * transformers.
     */
    override fun acceptTermsAndConditions(version: Double): Completable {
        return repository.acceptTermsAndConditions(version)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * This method adds no scheduler transformers, so any thread switching for the save must come
     * from the repository or the subscriber.
     */
    override fun saveAcceptedVersion(version: Double): Completable {
        return repository.saveAcceptedVersion(version)
                .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Synchronous, with no error handler: the nullable result is passed through from the
     * repository unchanged.
     */
    override fun getAcceptedVersion(): TelmedexTermsAndConditionsDataContract.TelmedexTermsAndConditionsVersion? {
        return repository.getAcceptedVersion()
    }
}
