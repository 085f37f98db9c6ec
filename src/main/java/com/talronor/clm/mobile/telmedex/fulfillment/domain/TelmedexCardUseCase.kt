/*
 * Gives the domain layer access to customer cards by passing calls through to the card repository.
 * Reads return the repository stream unchanged. Refreshes are first moved to the foreground
 * scheduler and then wrapped by the shared error handler, in that order.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.domain

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.fulfillment.data.model.TelmedexFulfillmentDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Observable

class TelmedexCardUseCase(private val errorHandler: Architecture.ErrorHandler,
                         private val repository: TelmedexFulfillmentContract.TelmedexCardRepository,
                         private val schedulerApplier: Architecture.SchedulerApplier,
                         applicationState: ApplicationContract.ApplicationState)
    : UseCase(schedulerApplier, applicationState), TelmedexFulfillmentContract.TelmedexCardUseCase {

    /**
     * Applies no scheduler change or error handling, so callers get the repository's stream
     * exactly as it is.
     */
    override fun getCustomerCards(): Observable<List<TelmedexFulfillmentDataContract.TelmedexCustomerCard>> {
        return repository.getCustomerCards()
    }

    /**
     * The scheduler switch comes before error handling, so the error transformer wraps the stream
     * that has already been moved to the foreground.
     */
    override fun updateCustomerCards(): Observable<List<TelmedexFulfillmentDataContract.TelmedexCustomerCard>> {
        return repository.updateCustomerCards()
                .compose(schedulerApplier.changeToForegroundObservable())
                .compose(errorHandler.handleObservableError())
    }

}
