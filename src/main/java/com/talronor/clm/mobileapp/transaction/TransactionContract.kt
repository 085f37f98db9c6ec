/*
 * Declares the contracts for three transaction screens: a list, a details screen and an
 * order-details screen. Each screen pairs a presenter, a view and a view model, and each view
 * renders one immutable state class. The use case and repository have matching methods. Their
 * update calls return Completable and carry no data, while reads return Observable streams, except
 * the filter-types call, which returns a plain List.
 */
package com.talronor.clm.mobileapp.transaction

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.transaction.data.model.Transaction

import io.reactivex.Completable
import io.reactivex.Observable

interface TransactionContract {
    interface TransactionPresenter : Architecture.Presenter {
        fun toDetails(id: Long)
        fun showDialog()
    }

    interface TransactionDetailsPresenter : Architecture.Presenter

    interface TransactionView: Architecture.Screen<TransactionPresenter>, BaseView {
        fun render(state: TransactionViewState)
    }

    interface TransactionDetailsView : Architecture.Screen<TransactionDetailsPresenter>, BaseView {
        fun render(state: TransactionDetailsViewState)
        /**
         * The element type is Any, so subscribers get no typed payload with each emission.
         */
        fun orderPressed(): Observable<Any>
    }

    interface TransactionViewModel : Architecture.ViewModel<TransactionViewState>

    interface TransactionDetailsViewModel : Architecture.ViewModel<TransactionDetailsViewState> {
        /**
         * Read-only, and of the same Long type that updateTransaction and getTransaction take.
         */
        val transactionId: Long
    }

    /**
     * Every field has a default, so TransactionViewState() is an empty list with no progress,
     * filter 0 active and an empty currency symbol. Each filter pairs an Int with a String label.
     */
    data class TransactionViewState(
        val transactions: List<Transaction> = listOf(),
        override val stateSync: String? = null,
        override val stateNetwork: String? = null,
        val activeFilter: Int = 0,
        val filters: List<Pair<Int, String>> = listOf(),
        val isProgress : Boolean = false,
        val defaultCurrencySymbol: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Details are held as String pairs, separate from the nullable transaction itself.
     */
    data class TransactionDetailsViewState(
        val transaction: Transaction? = null,
        override val stateSync: String? = null,
        override val stateNetwork: String? = null,
        val transactioDetailsList : List<Pair<String, String>> = listOf()
    ) : BaseViewModel.ApplicationViewState

    interface TransactionUseCase : Architecture.UseCase{
        /**
         * Completable only signals completion or error, so updated data must be read back through
         * the Observable getters.
         */
        fun updateTransactions(): Completable
        fun updateTransaction(transactionId:Long): Completable
        /**
         * Both predicates default to null, so callers may omit either of them.
         */
        fun getTransactions(sort: CLMSortPredicate? = null, filterPredicate: CLMFilterPredicate? = null): Observable<List<Transaction>>
        /**
         * Subscribers must handle an empty optional.
         */
        fun getTransaction(transactionId: Long): Observable<ClmOptional<Transaction>>
        fun getLastTransactions(count: Int): Observable<List<Transaction>>
        /**
         * Unlike the other reads, this returns a List synchronously rather than a stream.
         */
        fun getTransactionTypesForFilter(): List<Transaction>
    }

    interface TransactionRepository : Architecture.Repository {
        fun updateTransactions(): Completable
        fun updateTransactionDetails(transactionId: Long): Completable
        /**
         * Unlike the use case, this also accepts an optional count predicate.
         */
        fun getTransactions(sort: CLMSortPredicate? = null, filterPredicate: CLMFilterPredicate? = null, countPredicate: CLMCountPredicate? = null): Observable<List<Transaction>>
        fun getTransactionDetails(transactionId: Long): Observable<ClmOptional<Transaction>>
        fun getTransactionTypesForFilter(): List<Transaction>
    }

    interface TransactionSynchronizationInterval : SynchronizationContract.SynchronizationInterval

    enum class TransactionPredicate {
        ACCEPT,
        UNREAD,
        NEW,
        LASTCHANCE,
        NEARBY,
        OTHER
    }

    /**
     * These are plain val properties rather than const, so Kotlin reaches them through companion
     * getters.
     */
    companion object {
        val TRANSACTION_TYPE: String = "type"
        val TRANSACTION_POINTS: String = "points"
        val TRANSACTION_TYPES_IMAGES_DICTIONARY = "PUBLIC_TRANSACTION_TYPES_IMAGES"
    }

    interface TransactionOrderDetailsPresenter : Architecture.Presenter

    /**
     * Holds the same shape as the details state but without the pair list.
     */
    data class TransactionOrderDetailsViewState(
        val transaction: Transaction? = null,
        override val stateNetwork: String? = null,
        override val stateSync: String? = null
    ) : BaseViewModel.ApplicationViewState

    interface TransactionOrderDetailsViewModel : Architecture.ViewModel<TransactionOrderDetailsViewState>

    interface TransactionOrderDetailsView: Architecture.Screen<TransactionOrderDetailsPresenter>, BaseView {
        fun render(state: TransactionOrderDetailsViewState)
    }
}
