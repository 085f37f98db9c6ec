/*
 * Sits between callers and the payment repository and wraps most repository calls in RxJava
 * transformers, which compose applies in order, each wrapping the chain before it. Refresh calls
 * return a Completable, and some first go through synchronizationUseCase.checkIfNeeded, which
 * takes a class key and an interval; payment methods and mobile transactions each use their own
 * interval. Calls that send a request get scheduler and error transformers. The get and has
 * methods return the repository's Observable, Single or value untouched. The order of transformers
 * differs between methods, so changing one chain does not change the others.
 */
package com.talronor.clm.mobile.telmedex.payment.domain

import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.TelmedexMethodsOfPayment
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.TelmedexMobileTransaction
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.Request
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.Response
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.transaction.TransactionContract
import com.talronor.clm.mobileapp.transaction.data.model.Transaction
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * schedulerApplier and internetNetworkState are passed to the UseCase base class and also kept for
 * the chains below. The two interval objects are used only by the checkIfNeeded calls.
 */
class TelmedexPaymentUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: TelmedexPaymentContract.TelmedexPaymentRepository,
    private val internetNetworkState: ApplicationContract.ApplicationState,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val synchronizationPaymentMethodInterval: TelmedexSynchronizationInterval.TelmedexPaymentMethodSynchronizationInterval,
    private val synchronizeInterval: TransactionContract.TransactionSynchronizationInterval
): UseCase(schedulerApplier, internetNetworkState),
    TelmedexPaymentContract.TelmedexPaymentUseCase {

    override fun fetchPaymentMethods(uuidApp: String, forceUpdate: Boolean): Completable {
        // The sync check is keyed on TelmedexMethodsOfPayment with its own interval, so payment
        // methods are timed apart from transactions. forceUpdate is handed straight to the check.
        return repository.fetchPaymentMethods(uuidApp)
            .compose(synchronizationUseCase.checkIfNeeded(TelmedexMethodsOfPayment::class.java, forceUpdate, synchronizationPaymentMethodInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    /**
     * Returns the repository stream with no scheduler, error or network transformer, so threading
     * and error handling are left to whoever subscribes.
     */
    override fun getPaymentMethods(): Observable<ClmOptional<TelmedexMethodsOfPayment>> {
        return repository.getPaymentMethods()
    }

    override fun enrollPaymentMethod(
        body: Request.TelmedexEnrollPaymentMethod,
        saveMobileTransactionId: Boolean
    ): Single<Response.TelmedexEnrollPaymentMethod> {
        // saveMobileTransactionId is passed on to the repository unchanged. The chain composes the
        // foreground switch, then the error handler, then the background start.
        return repository.enrollPaymentMethod(body, saveMobileTransactionId)
            .compose(schedulerApplier.changeToForegroundSingle<Response.TelmedexEnrollPaymentMethod>())
            .compose(errorHandler.handleSingleError<Response.TelmedexEnrollPaymentMethod>())
            .compose(schedulerApplier.startOnBackgroundSingle())
    }

    override fun fetchEnrolledCard(uuidApp: String, mopId: Long): Completable {
        // Unlike the other request calls here, no scheduler transformer is composed. Only the
        // error handler and the network-state handler wrap the repository Completable.
        return repository.fetchEnrolledCard(uuidApp, mopId)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getEnrolledCardForMopId(mopId: Long): Observable<ClmOptional<TelmedexPaymentEnrolledCard>> {
        // A plain pass-through like getPaymentMethods, with no transformers added.
        return repository.getEnrolledCardForMopId(mopId)
    }

    override fun editEnrolledCard(
        uuidApp: String,
        mopId: Long,
        data: Request.TelmedexEnrolledCardModel
    ): Completable {
        // Same order as enrollPaymentMethod (foreground switch, error handler, background start),
        // but built from the Completable variants.
        return repository.editEnrolledCard(uuidApp, mopId, data)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun removeEnrolledCard(
        uuidEnc: String,
        uuidApp: String,
        mopId: Long
    ): Completable {
        // The error handler is composed before the foreground switch here, the reverse of
        // editEnrolledCard. abortPaymentForIds and initBancontact use this same order.
        return repository.removeEnrolledCard(uuidEnc, uuidApp, mopId)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun fetchMobileTransactionFor(transactionId: Long): Completable {
        return repository.fetchMobileTransactionFor(transactionId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun getMobileTransactionFor(transactionId: Long): Observable<ClmOptional<TelmedexMobileTransaction>> {
        // Observable pass-through with no transformers. getSingleMobileTransactionFor below reads
        // the same id as a Single instead.
        return repository.getMobileTransactionFor(transactionId)
    }

    override fun getSingleMobileTransactionFor(transactionId: Long): Single<TelmedexMobileTransaction> {
        return repository.getSingleMobileTransactionFor(transactionId)
    }

    override fun fetchMobileTransactions(): Completable {
        // The sync check is keyed on Transaction and uses the transaction interval. forceUpdate is
        // fixed at false, so unlike fetchPaymentMethods a caller has no way to force this check.
        return repository.fetchMobileTransactions()
            .compose(synchronizationUseCase.checkIfNeeded(Transaction::class.java, false, synchronizeInterval.interval))
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun getMobileTransactions(
        sort: CLMSortPredicate?,
        filterPredicate: CLMFilterPredicate?
    ): Observable<List<TelmedexMobileTransaction>> {
        // The sort and filter predicates may be null and are forwarded as they are. How the
        // repository treats null is decided there.
        return repository.getMobileTransactions(sort, filterPredicate)
    }

    override fun getTransactionsDependingOnMobileTransactions(): Observable<List<TelmedexTransaction>> {
        // Pass-through that returns transactions, not mobile transactions, with no transformers
        // added.
        return repository.getTransactionsDependingOnMobileTransactions()
    }

    override fun paymentAuthorization(
        mopId: Long,
        body: Request.TelmedexPaymentAuthorizationModel
    ): Single<Response.TelmedexPaymentAuthorizationResponse> {
        // Same order as enrollPaymentMethod, but the transformer type arguments are inferred from
        // the return type.
        return repository.paymentAuthorization(mopId, body)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(errorHandler.handleSingleError())
            .compose(schedulerApplier.startOnBackgroundSingle())
    }

    override fun pendingMobileTransactionCheck(): Single<Response.TelmedexPendingMobileTransactionCheckResponse> {
        // Composed in a different order from paymentAuthorization: the background start comes
        // first and the error handler last, so the error handler wraps both scheduler steps.
        return repository.pendingMobileTransactionCheck()
            .compose(schedulerApplier.startOnBackgroundSingle())
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(errorHandler.handleSingleError())
    }

    override fun abortPaymentForIds(mopId: Long, transactionId: Long): Completable {
        // Takes both the payment-method id and the transaction id. The chain order matches
        // removeEnrolledCard.
        return repository.abortPaymentForIds(mopId, transactionId)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun fetchSingleMobileTransactionFor(transactionId: Long): Single<TelmedexMobileTransaction> {
        // Returns the fetched transaction as a Single. By contrast, fetchMobileTransactionFor only
        // completes, and getSingleMobileTransactionFor reads through the repository without
        // transformers.
        return repository.fetchSingleMobileTransactionFor(transactionId)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(errorHandler.handleSingleError())
            .compose(schedulerApplier.startOnBackgroundSingle())
    }

    override fun selectPaymentMethod(mopId: Long): Completable {
        // selectPaymentMethod, executePayment and deselectPaymentMethod share one chain:
        // foreground switch, error handler, then the network-state handler. None of them composes
        // a background start.
        return repository.selectPaymentMethod(mopId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun executePayment(mopId: Long): Completable {
        return repository.executePayment(mopId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }

    override fun hasExecutedPayment(mopId: Long?): Boolean? {
        // A synchronous pass-through. Both the mopId argument and the result may be null, and no
        // default is supplied here.
        return repository.hasExecutedPayment(mopId)
    }

    override fun initBancontact(): Completable {
        // Takes no ids. The chain order matches removeEnrolledCard and abortPaymentForIds.
        return repository.initBancontact()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun deselectPaymentMethod(): Completable {
        // Takes no id, unlike selectPaymentMethod, and uses the same three-step chain.
        return repository.deselectPaymentMethod()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(internetNetworkState.handleOnSyncCompletable())
    }
}
