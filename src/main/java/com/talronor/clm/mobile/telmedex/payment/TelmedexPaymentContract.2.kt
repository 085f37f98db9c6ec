package com.talronor.clm.mobile.telmedex.payment

import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

// Groups the payment-related view models, view states, repositories, use cases and views.
interface TelmedexPaymentContract {
    interface TelmedexPaymentRepository : Architecture.Repository, Architecture.LocalRepository {

        fun getSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>
        fun fetchSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>

        fun fetchMobileTransactionFor(transactionId: Long): Completable
        /**
         * RxJava 2 streams cannot emit null, so a missing transaction arrives as an empty
         * ClmOptional rather than a null item.
         */
        fun getMobileTransactionFor(transactionId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        /**
         * Both sort and filterPredicate are optional. Passing neither leaves the order and
         * filtering to the implementation.
         */
        fun getMobileTransactions(sort: CLMSortPredicate? = null, filterPredicate: CLMFilterPredicate? = null):Observable<List<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        fun fetchMobileTransactions(): Completable

        fun getTransactionsDependingOnMobileTransactions(): Observable<List<TelmedexTransactionDataContract.TelmedexTransaction>>

        fun fetchEnrolledCard(uuidApp: String, mopId: Long): Completable

        fun getEnrolledCardForMopId(mopId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>>
        fun removeEnrolledCard(uuidEnc: String, uuidApp: String, mopId: Long): Completable

        fun editEnrolledCard(uuidApp: String, mopId: Long, data: TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel): Completable

        fun selectPaymentMethod(mopId: Long): Completable

        fun deselectPaymentMethod(): Completable

        fun enrollPaymentMethod( body: TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod, saveMobileTransactionId:Boolean): Single<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>

        fun getPaymentMethods(): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>>

        fun fetchPaymentMethods(uuidApp:String): Completable
        fun executePayment(mopId: Long): Completable
        fun paymentAuthorization(
            mopId:Long,
            body: TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel
        ): Single<TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse>
        fun pendingMobileTransactionCheck():Single<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>
        fun abortPaymentForIds(mopId: Long, transactionId: Long): Completable

        fun hasExecutedPayment(mopId:Long?):Boolean?
        fun initBancontact():Completable
    }

    /**
     * Mirrors the repository method for method. The differences are the defaults added on
     * enrollPaymentMethod, fetchPaymentMethods and hasExecutedPayment, and the extra forceUpdate
     * flag.
     */
    interface TelmedexPaymentUseCase : Architecture.UseCase {

        fun getSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>
        fun fetchSingleMobileTransactionFor(transactionId:Long):Single<TelmedexPaymentDataContract.TelmedexMobileTransaction>

        fun fetchMobileTransactionFor(transactionId: Long): Completable
        fun getMobileTransactionFor(transactionId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        fun getMobileTransactions(sort: CLMSortPredicate? = null, filterPredicate: CLMFilterPredicate? = null):Observable<List<TelmedexPaymentDataContract.TelmedexMobileTransaction>>
        fun fetchMobileTransactions(): Completable

        fun getTransactionsDependingOnMobileTransactions(): Observable<List<TelmedexTransactionDataContract.TelmedexTransaction>>

        fun fetchEnrolledCard(uuidApp: String, mopId: Long): Completable

        fun getEnrolledCardForMopId(mopId: Long): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>>
        fun removeEnrolledCard(uuidEnc: String, uuidApp: String, mopId: Long): Completable

        fun editEnrolledCard(uuidApp: String, mopId: Long, data: TelmedexPaymentDataContract.Request.TelmedexEnrolledCardModel): Completable

        fun selectPaymentMethod(mopId: Long): Completable

        fun deselectPaymentMethod(): Completable

        /**
         * Callers that omit saveMobileTransactionId get false. The repository signature gives no
         * default, so the use case must always pass the flag on.
         */
        fun enrollPaymentMethod(body: TelmedexPaymentDataContract.Request.TelmedexEnrollPaymentMethod, saveMobileTransactionId:Boolean = false): Single<TelmedexPaymentDataContract.Response.TelmedexEnrollPaymentMethod>

        fun getPaymentMethods(): Observable<ClmOptional<TelmedexPaymentDataContract.TelmedexMethodsOfPayment>>

        /**
         * Unlike the repository method, this takes forceUpdate, defaulting to false. Kotlin does
         * not let overrides restate a default, so every implementation inherits false.
         */
        fun fetchPaymentMethods(uuidApp:String, forceUpdate:Boolean = false): Completable
        fun executePayment(mopId: Long): Completable
        fun paymentAuthorization(
            mopId:Long,
            body: TelmedexPaymentDataContract.Request.TelmedexPaymentAuthorizationModel
        ): Single<TelmedexPaymentDataContract.Response.TelmedexPaymentAuthorizationResponse>
        fun pendingMobileTransactionCheck():Single<TelmedexPaymentDataContract.Response.TelmedexPendingMobileTransactionCheckResponse>
        fun abortPaymentForIds(mopId: Long, transactionId: Long): Completable

        /**
         * The result is a nullable Boolean, so callers must treat null as a separate case from
         * false. The mopId argument defaults to null here but has no default in the repository.
         */
        fun hasExecutedPayment(mopId:Long? = null):Boolean?
        fun initBancontact():Completable
    }

    interface TelmedexPaymentMethodsViewModel :
        Architecture.ViewModel<TelmedexPaymentMethodsViewState> {
        /**
         * forceUpdate defaults to false, the same default the use case's fetchPaymentMethods
         * applies.
         */
        fun updatePaymentMethods(forceUpdate:Boolean = false)
    }

    data class TelmedexPaymentMethodsViewState(
        val showProgressBar:Boolean = false,
        val paymentMethods:List<Any> = listOf(),
        val isUpdated:Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexSelectPaymentMethodView :
        Architecture.Screen<TelmedexSelectPaymentMethodPresenter>,
        BaseView {
        /**
         * Each card type has two streams, a plain press and a Tac press. The items are typed Any,
         * so subscribers can only react to the emission itself.
         */
        fun buttonCreditCardPressed(): Observable<Any>
        fun buttonCreditCardTacPressed(): Observable<Any>
        fun buttonDebitCardPressed(): Observable<Any>
        fun buttonDebitCardTacPressed(): Observable<Any>
        fun buttonFleetCardPressed(): Observable<Any>
        fun buttonFleetCardTacPressed(): Observable<Any>
        fun render(state: TelmedexSelectPaymentMethodViewState)
    }

    interface TelmedexSelectPaymentMethodPresenter : Architecture.Presenter {
        fun openWebViewWithUrl(payUrl: String, mobileTransactionId: Long)

    }

    interface TelmedexSelectPaymentMethodViewModel :
        Architecture.ViewModel<TelmedexSelectPaymentMethodViewState> {
        fun enrollPaymentMethod()
        fun renderer()
    }

    /**
     * payUrl and mobileTransactionId are the same pair that openWebViewWithUrl takes.
     */
    data class TelmedexSelectPaymentMethodViewState(
        val payUrl: String = "",
        val mobileTransactionId: Long = 0L,
        val showProgressBar: Boolean = false,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState
}
