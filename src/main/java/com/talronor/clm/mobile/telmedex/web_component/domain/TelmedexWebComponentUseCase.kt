/*
 * Gives the presentation layer web-component content by delegating to a repository with fixed
 * component codes for the program invitation, the geofence notification message and help. Each
 * update Completable is moved to the foreground scheduler, then passed through the shared error
 * handler, then through the application state's sync handling, in that order. Read methods return
 * the repository's streams unchanged, so their threading and error handling stay with the
 * repository and the subscriber. Only the help update is also routed through the synchronization
 * use case, using the injected help interval.
 */
package com.talronor.clm.mobile.telmedex.web_component.domain

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobile.telmedex.web_component.data.model.TelmedexWebComponentDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class TelmedexWebComponentUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexWebComponentContract.TelmedexWebComponentRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val applicationState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val synchronizationHelpInterval: TelmedexSynchronizationInterval.TelmedexHelpSynchronizationInterval
) : UseCase(schedulerApplier, applicationState), TelmedexWebComponentContract.TelmedexWebComponentUseCase {

    /**
     * The code string must match the one in getMobileProgramInvitation so that the update and the
     * read refer to the same component.
     */
    override fun updateMobileProgramInvitation(): Completable {
        return repository.updateWebComponentsByCode("MOBILE_PROGRAM_INVITATION_TEXT")
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getMobileProgramInvitation(): Observable<ClmOptional<TelmedexWebComponentDataContract.TelmedexWebComponent>> {
        return repository.getWebComponentsByCode("MOBILE_PROGRAM_INVITATION_TEXT")
    }


    override fun updateMobileGeofenceLocalNotificationMessage(): Completable {
        return repository.updateWebComponentsByCode("MOBILE_GEOFENCE_LOCAL_NOTIFICATION_MESSAGE")
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getMobileGeofenceLocalNotificationMessage(): Observable<ClmOptional<TelmedexWebComponentDataContract.TelmedexWebComponent>> {
        return repository.getWebComponentsByCode("MOBILE_GEOFENCE_LOCAL_NOTIFICATION_MESSAGE")
    }

    /**
     * Unlike the Observable getter, this one-shot read uses a dedicated repository method instead
     * of passing the component code.
     */
    override fun getSingleMobileGeofenceLocalNotificationMessage(): Single<ClmOptional<TelmedexWebComponentDataContract.TelmedexWebComponent>> {
        return repository.getSingleMobileGeofenceLocalNotificationMessage()
    }

    /**
     * The synchronization check is composed directly onto the repository call, before the
     * scheduler and error transformers. It receives the component class, false, the injected help
     * interval and the same code. Whether the update runs is decided by the synchronization use
     * case.
     */
    override fun updateMobileHelp(): Completable {
        return repository.updateWebComponentsByCode("CMA_HELP")
                .compose(synchronizationUseCase.checkIfNeeded(
                    TelmedexWebComponentDataContract.TelmedexWebComponent::class.java,
                    false,
                    synchronizationHelpInterval.interval,
                    "CMA_HELP"))
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
                .compose(applicationState.handleOnSyncCompletable())
    }

    override fun getMobileHelp(): Observable<ClmOptional<TelmedexWebComponentDataContract.TelmedexWebComponent>> {
        return repository.getWebComponentsByCode("CMA_HELP")
    }

    override fun getHelpCategories(): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttribute>> {
        return repository.getHelpCategories()
    }

    override fun queryHelpArticles(
        query: String,
        category: String
    ): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes>> {
        // A blank query gives an empty Observable that completes without emitting, so subscribers
        // receive no list at all, not an empty list. A blank category falls back to the repository
        // query that has no category. For example, query "pain" with category " " calls
        // queryHelpArticles("pain").
        return if (query.isNotBlank()) {
            if (category.isNotBlank()) {
                repository.queryHelpArticles(query, category)
            } else {
                repository.queryHelpArticles(query)
            }
        } else {
            Observable.empty<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes>>()
        }
    }

    override fun getHelpArticlesByCategory(category: String): Observable<List<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes>> {
        return repository.getHelpArticlesByCategory(category)
    }

    override fun getHelpArticle(articleId: String): Single<TelmedexWebComponentDataContract.TelmedexWebComponentAttributes> {
        return repository.getHelpArticle(articleId)
    }

}
