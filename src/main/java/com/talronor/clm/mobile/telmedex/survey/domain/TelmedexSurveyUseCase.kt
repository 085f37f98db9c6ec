/*
 * Sits between survey callers and the survey repository. The reads getSurveys and getSurvey return
 * the repository's Observable as it is. Each write or refresh wraps the repository's Completable
 * with composed transformers for foreground scheduling, error handling and either sync-state
 * handling or background start. Only updateSurveys first passes through the synchronization use
 * case's checkIfNeeded gate, keyed by the TelmedexSurvey class, the forced flag and the configured
 * survey interval. Two ApplicationState instances are injected: applicationState goes to the
 * UseCase base, while internetNetworkState supplies handleOnSyncCompletable.
 */
package com.talronor.clm.mobile.telmedex.survey.domain

import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.data.model.TelmedexSurveyDataContract
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexSurveyUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val applicationState: ApplicationContract.ApplicationState,
        private val repository: TelmedexContentContract.TelmedexSurveyRepository,
        private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
        private val internetNetworkState: ApplicationContract.ApplicationState,
        private val synchronizationSurveyInterval: TelmedexSynchronizationInterval.TelmedexSurveySynchronizationInterval,
        private val predicateFactory: PredicateFactory
        ) : UseCase(schedulerApplier, applicationState), TelmedexContentContract.TelmedexSurveyUseCase {
    /**
     * Only this method uses the synchronization gate; the other Completable methods compose their
     * transformers without it.
     */
    override fun updateSurveys(forced: Boolean): Completable {
        // The checkIfNeeded gate wraps the repository fetch before the scheduler and error
        // handler, so both are applied to errors from either. Passing forced and the survey
        // interval here ties refresh timing to TelmedexSurvey.
        return repository.updateSurveys()
                .compose(synchronizationUseCase.checkIfNeeded(TelmedexSurveyDataContract.TelmedexSurvey::class.java, forced, synchronizationSurveyInterval.interval))
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getSurveys(): Observable<List<TelmedexSurveyDataContract.TelmedexSurvey>> {
        // Negating equal keeps every survey whose filledByUser does not equal true: a survey with
        // false is returned, one with true is dropped.
        val predicate = predicateFactory.not(
                predicateFactory.equal("filledByUser", true))

        // This use case applies no scheduler or error transformer to the Observable, unlike its
        // Completable methods.
        return repository.getSurveys(predicate)
    }

    /**
     * Unlike the other Completable chains, this one ends with startOnBackgroundCompletable instead
     * of handleOnSyncCompletable, composed after the error handler.
     */
    override fun updateSurvey(code: String): Completable {
        return repository.updateSurvey(code)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * Passed straight through; an absent survey arrives as a ClmOptional rather than as an error
     * from this layer.
     */
    override fun getSurvey(code: String): Observable<ClmOptional<TelmedexSurveyDataContract.TelmedexSurvey>> {
        return repository.getSurvey(code)
    }

    /**
     * sendSurvey, deleteSurvey and makeFake share one chain: foreground scheduling, then the error
     * handler, then handleOnSyncCompletable, matching updateSurveys without its sync gate.
     */
    override fun sendSurvey(surveyRequest: TelmedexSurveyDataContract.Request.TelmedexSurveyRequestData): Completable {
        return repository.sendSurvey(surveyRequest)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun deleteSurvey(code: String): Completable {
        return repository.deleteSurvey(code)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun makeFake(): Completable {
        return repository.makeFake()
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(internetNetworkState.handleOnSyncCompletable())
    }
}
