/*
 * Declares the transactions feature's contract: screen, presenter and view-model interfaces for
 * the list, details, payment details, filter, type picker, search and search result screens, plus
 * their immutable view states, the routes between them, and the repository and use cases that feed
 * them. Views are bound to their presenter type through Architecture.Screen and draw by receiving
 * a whole state object in render. Presenter actions that open another screen take the same Long
 * ids that the matching routes carry. Repository and use-case reads return Observable streams and
 * refreshes return Completable, so reads and updates are subscribed to separately.
 */
package com.talronor.clm.mobile.telmedex.transactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract.TelmedexMobileTransaction
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexOrder
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsType
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import java.util.Collections
import java.util.Date

/**
 * Acts only as a namespace, so every member is referenced as TelmedexTransactionsContract.X.
 */
interface TelmedexTransactionsContract {

    interface TelmedexTransactionsView : Architecture.Screen<TelmedexTransactionsPresenter>, BaseView {

        /**
         * With the data-class defaults, a freshly built state has progress on and empty member and
         * transaction lists.
         */
        fun render(state: TelmedexTransactionsViewState)

    }

    interface TelmedexTransactionsPresenter : Architecture.Presenter {

        fun onFilterPressed()

        fun onSearchPressed()

        /**
         * Takes a Long id, the same type that TelmedexTransactionDetailsRoute and
         * TelmedexSearchTransactionsToTransactionDetailsRoute carry.
         */
        fun toTransactionDetails(transactionId: Long)

    }

    interface TelmedexTransactionsViewModel : Architecture.ViewModel<TelmedexTransactionsViewState> {

        fun clearDependentPredicate()

    }

    /**
     * showProgress defaults to true here, unlike the details and filter states, so the list starts
     * out in a loading state until a state with false is rendered.
     */
    data class TelmedexTransactionsViewState(
        val filterAmount: Int = 0,
        val showProgress: Boolean = true,
        val familyMembers: List<HouseholdCustomer> = Collections.emptyList(),
        val transactionsList: List<TelmedexTransaction> = Collections.emptyList(),
        override val stateSync: String? = null,
        override val stateNetwork: String? = null
    ) : BaseViewModel.ApplicationViewState

    data class TelmedexTransactionsTabs(
        val fragmentsWithTitles: List<TelmedexTransactionsTab>
    )

    data class TelmedexTransactionsTab(
        @StringRes val titleRes: Int,
        val view: Fragment
    )

    interface TelmedexTransactionDetailsCreator {

        /**
         * Takes the transaction and the dictionary entries as one Pair and turns them into the
         * typed rows listed in TelmedexTransactionDetailsViewState.detailsList.
         */
        fun createDetailsList(transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>): List<TelmedexTransactionDetailsType>

        companion object {
            // Each of these constants has a value equal to its own name, so comparisons against
            // them are plain string matches.
            const val PURCHASE_EXCHANGE = "PURCHASE_EXCHANGE"
            const val RETURN = "RETURN"
            const val SALE = "SALE"
            const val REWARD = "REWARD"
            const val OFFER = "OFFER"
            const val REWARD_REFUND = "REWARD_REFUND"
            const val DEFAULT = "DEFAULT"
        }
    }

    interface TelmedexTransactionDetailsViewModel :
        Architecture.ViewModel<TelmedexTransactionDetailsViewState> {

        /**
         * Has no parameter; the receipt is tied to the transaction this view model exposes through
         * getTransactionId.
         */
        fun downloadReceipt()

        fun getTransactionId(): Long

    }

    /**
     * Unlike the list state, progress is off by default, receiptParameter is null and
     * locationDistance is 0.0f until values are supplied.
     */
    data class TelmedexTransactionDetailsViewState(
        val detailsList: List<TelmedexTransactionDetailsType> = Collections.emptyList(),
        val title: String = "",
        val status: String = "",
        override val stateSync: String? = null,
        override val stateNetwork: String? = null,
        val showProgress: Boolean = false,
        val receiptParameter: String? = null,
        val locationDistance: Float = 0.0f,
        val locationType: String = "",
        val showContactFromList: Boolean = false,
        val showButton: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexTransactionsDetailsView : Architecture.Screen<TelmedexTransactionsDetailsPresenter>,
        BaseView {

        fun render(state: TelmedexTransactionDetailsViewState)

        /**
         * Typed as Observable<Any>, so subscribers should treat each emission as a bare event and
         * not read its value.
         */
        fun downloadPressed(): Observable<Any>

        companion object {
            // These ids run from 0 to 7 and overlap the outer companion's VIEW_TYPE values, so
            // they are only meaningful within the adapter that uses this set.
            const val VIEW_TYPE_LABEL: Int = 0
            const val VIEW_TYPE_POINTS: Int = 1
            const val VIEW_TYPE_TOTAL_VALUE: Int = 2
            const val VIEW_TYPE_PRODUCTS: Int = 3
            const val VIEW_TYPE_COUPONS: Int = 4
            const val VIEW_TYPE_RECEIPT_BUTTON: Int = 5
            const val VIEW_TYPE_EARNED_POINTS: Int = 6
            const val VIEW_TYPE_COUPON_LIST: Int = 7
        }

    }

    interface TelmedexTransactionsDetailsPresenter : Architecture.Presenter {
        /**
         * couponId is a Long, matching the id held by TelmedexTransactionCouponRoute.
         */
        fun navigateToCoupon(couponId: Long)
    }

    /**
     * This type is carried by TelmedexTransactionContactRoute, which is a Serializable route. Its
     * fields are only String and Boolean, so the whole object can be serialized as it is.
     */
    class TelmedexTransactionDetails(
        val transactionId: String,
        val transactionNo: String,
        val locationName: String,
        val station: String,
        val paymentAmount: String,
        val transactionDate: String,
        val identifierNo: String,
        val transactionType: String,
        val transactionScreen: Boolean,
    ) : Serializable

    interface TelmedexPaymentTransactionDetailsView : Architecture.Screen<TelmedexPaymentTransactionDetailsPresenter>,
        BaseView {

        fun render(state: TelmedexPaymentTransactionDetailsViewState)
    }

    interface TelmedexPaymentTransactionDetailsViewModel :
        Architecture.ViewModel<TelmedexPaymentTransactionDetailsViewState> {

        /**
         * Returns a Long id for the mobile payment transaction, separate from the id that
         * TelmedexTransactionDetailsViewModel returns.
         */
        fun getMobileTransactionId(): Long

    }

    /**
     * This state does not implement BaseViewModel.ApplicationViewState, so it has no stateSync or
     * stateNetwork fields; paymentTransaction is null by default.
     */
    data class TelmedexPaymentTransactionDetailsViewState(
        val paymentTransaction: TelmedexMobileTransaction? = null,
        val showProgress: Boolean = false
    )

    interface TelmedexPaymentTransactionDetailsPresenter : Architecture.Presenter {

        /**
         * mopId is a Long, the same value that TelmedexCardDetailsRoute carries.
         */
        fun onCardDetailsPressed(mopId: Long)

    }

    interface TelmedexTransactionsFilterViewModel :
        Architecture.ViewModel<TelmedexTransactionsFilterViewState> {
        fun getTypes()

        fun onSortSelected(position: Int)

        /**
         * typeCode is nullable, matching the List<String?> element type of
         * TelmedexTransactionsFilterViewState.selectedTypesCodes.
         */
        fun onTypeSelected(typeCode: String?, isSelected: Boolean)

        fun applySelectedTypes()

        /**
         * Either side of the pair may be null; removeFromDate and removeToDate act on the two
         * sides separately.
         */
        fun onDateSelected(datePair: Pair<Date?, Date?>)

        fun removeFromDate()

        fun removeToDate()

        fun applyFilter()

        fun resetFilter()

        /**
         * Takes the raw search text; the filter state keeps the current text in its searchText
         * field.
         */
        fun onTypeSearched(searchText: String)

    }

    /**
     * selectedTypesCodes, selectedDatePair and transactionsFilterList are var, so they can be
     * reassigned on an existing instance, and copy() shares those references with the copy.
     * transactionsAmount defaults to -1, which a real count never equals. Here stateSync and
     * stateNetwork are non-null and default to "", while the list and details states use null.
     */
    data class TelmedexTransactionsFilterViewState(
        val transactionTypes: List<Dictionary> = Collections.emptyList(),
        val showProgress: Boolean = false,
        val sortingList: List<String> = Collections.emptyList(),
        val typesList: List<String> = Collections.emptyList(),
        val types: List<Pair<String?, String>> = Collections.emptyList(),
        var selectedTypesCodes: List<String?> = Collections.emptyList(),
        val datesList: List<String> = Collections.emptyList(),
        var selectedDatePair: Pair<Date?, Date?> = Pair(null, null),
        var transactionsFilterList: List<FilterItem> = Collections.emptyList(),
        val transactionsInitFilters: List<FilterItem> = Collections.emptyList(),
        val transactionsAmount: Int = -1,
        val searchText: String = "",
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexTransactionsFilterView : Architecture.Screen<TelmedexTransactionsFilterPresenter>,
        BaseView {

        fun render(state: TelmedexTransactionsFilterViewState)

        /**
         * Both dialog methods receive the full from/to pair, not just the side being edited.
         */
        fun showDateFromDialog(dateRangePair: Pair<Date?, Date?>)

        fun showDateToDialog(dateRangePair: Pair<Date?, Date?>)

        /**
         * Same bare-event Observable<Any> contract as the details view's download stream.
         */
        fun onShowClick(): Observable<Any>

        companion object {
            // Ids 0 to 2 for the filter screen's three row kinds; they overlap other VIEW_TYPE
            // sets in this contract.
            const val VIEW_TYPE_TRANSACTIONS_FILTER_SORT_BY: Int = 0
            const val VIEW_TYPE_TRANSACTIONS_FILTER_TYPE: Int = 1
            const val VIEW_TYPE_TRANSACTIONS_FILTER_DATE: Int = 2
        }

    }

    interface TelmedexTransactionsFilterPresenter : Architecture.Presenter {
        fun onSortSelected(position: Int)

        fun onTypeClicked()

        /**
         * Takes a list position, while setDateRange and the view model's onDateSelected take the
         * actual Date pair.
         */
        fun onDateSelected(position: Int)

        fun onResetFiltersPressed()

        fun setRemoveFromDate()

        fun setRemoveToDate()

        fun setDateRange(datePair: Pair<Date?, Date?>)
    }

    interface TelmedexTransactionsFilterSelectTypeView : Architecture.Screen<TelmedexTransactionsFilterSelectTypePresenter>,
        BaseView {

        /**
         * Emits the typed search text as String, unlike the click streams, which are typed Any.
         */
        fun onSearchTextChange(): Observable<String>

        fun onSelectClick(): Observable<Any>

        /**
         * Renders the same TelmedexTransactionsFilterViewState type as the filter screen, so both
         * screens draw from one state shape.
         */
        fun render(state: TelmedexTransactionsFilterViewState)

        fun onSearchCancelClick(): Observable<Any>

        companion object {
            const val VIEW_TYPE_TRANSACTIONS_FILTER_SELECT_TYPE: Int = 0
        }

    }

    interface TelmedexTransactionsFilterSelectTypePresenter : Architecture.Presenter {
        /**
         * Same signature as TelmedexTransactionsFilterViewModel.onTypeSelected, so the call can be
         * passed straight through.
         */
        fun onTypeSelected(typeCode: String?, isSelected: Boolean)

        fun cancelTypesSelection()
    }

    /**
     * These are plain val, not const; the VIEW_TYPE ids here run from 0 to 16, and each value is
     * used only once within this set.
     */
    companion object {
        val COUPON_TYPE_ISSUED = "I"
        val VIEW_TYPE_HEADER: Int = 0
        val VIEW_TYPE_TRANSACTIONS: Int = 1
        val VIEW_TYPE_VOUCHER: Int = 2
        val VIEW_TYPE_TITLE_VOUCHER: Int = 3
        val VIEW_TYPE_CONTACT: Int = 4
        val VIEW_TYPE_LOCATION: Int = 5
        val VIEW_TYPE_PRODUCT: Int = 6
        val VIEW_TYPE_USED_COUPONS: Int = 7
        val VIEW_TYPE_PAYMENT: Int = 8
        val VIEW_TYPE_SUMMARY: Int = 9
        val VIEW_TYPE_BOTTOM_BACKGROUND: Int = 10
        val VIEW_TYPE_TITLE_PRODUCTS: Int = 11
        val VIEW_TYPE_TITLE_USED_COUPONS: Int = 12
        val VIEW_TYPE_TITLE_PAYMENT: Int = 13
        val VIEW_TYPE_TITLE_USED_VOUCHERS: Int = 14
        val VIEW_TYPE_USED_VOUCHERS: Int = 15
        val VIEW_TYPE_TRANSACTIONS_PAYMENT: Int = 16
    }

    /**
     * query is var, so it can be reassigned on an existing state instance.
     */
    data class TelmedexTransactionsSearchViewState(
        val items: List<ClmSearchContract.SearchItem> = Collections.emptyList(),
        var query: String = "",
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexTransactionsSearchViewModel :
        Architecture.ViewModel<TelmedexTransactionsSearchViewState> {

        fun requestLastSearchData()

        fun queryData(query: String)

        /**
         * Takes the query string; completion of this step is reported through
         * PrepareDependentPredicateForSearchTransactionsSuccessResult.
         */
        fun prepareDependentPredicate(query: String)

        fun clearSearchPredicate()

        fun saveRecentSearch(query: String)

        companion object {
            // Constant tag string, shared by anything that refers to this search by tag.
            const val SEARCH_TAG: String = "TransactionsSearchTag"
        }
    }

    interface TelmedexTransactionsSearchPresenter : Architecture.Presenter {
        fun onSearchDoneClicked(query: String)

        fun onSearchSuggestionItemClicked(id: String)

        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)

        fun onBackPressed()

        fun onClearInputSearchPressed()
    }

    interface TelmedexTransactionsSearchView : Architecture.Screen<TelmedexTransactionsSearchPresenter>,
        BaseView {

        fun queryTextChanged(): Observable<String>

        fun cleanSearchInput()

        fun render(state: TelmedexTransactionsSearchViewState)

    }

    /**
     * Unlike the search state, this one holds results as TelmedexTransaction objects, together
     * with the query and a filter count that defaults to 0.
     */
    data class TelmedexTransactionsSearchResultViewState(
        val query: String = "",
        val transactions: List<TelmedexTransaction> = Collections.emptyList(),
        val filterAmount: Int = 0,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexTransactionsSearchResultViewModel :
        Architecture.ViewModel<TelmedexTransactionsSearchResultViewState> {

        fun getQuery(): String
    }

    /**
     * These three classes add no members to SuccessResult; consumers tell them apart only by their
     * type.
     */
    class CleanSearchPredicateForSearchTransactionsSuccessResult : SuccessResult()
    class SavedRecentSearchTransactionsSuccessResult : SuccessResult()
    class PrepareDependentPredicateForSearchTransactionsSuccessResult : SuccessResult()

    interface TelmedexTransactionsSearchResultPresenter : Architecture.Presenter {

        fun onFilterPressed()

        fun onSearchPressed()

        fun toTransactionsDetails(id: Long)
    }

    interface TelmedexTransactionsSearchResultView :
        Architecture.Screen<TelmedexTransactionsSearchResultPresenter>,
        BaseView {

        fun render(state: TelmedexTransactionsSearchResultViewState)
    }

    /**
     * Routes are Serializable, so every field of a subclass must be serializable too. That is why
     * TelmedexTransactionDetails implements Serializable. The object routes hold no readResolve, so
     * after deserialization use an `is` check rather than `===` to match them.
     */
    sealed class TelmedexTransactionsRoutes : Serializable {
        /**
         * Carries only the Long id; TelmedexTransactionContactRoute instead carries a whole
         * TelmedexTransactionDetails object.
         */
        class TelmedexTransactionDetailsRoute(val id: Long) :
            TelmedexTransactionsRoutes()

        class TelmedexTransactionContactRoute(val transaction: TelmedexTransactionDetails) :
            TelmedexTransactionsRoutes()

        class TelmedexTransactionCouponRoute(val id: Long) :
            TelmedexTransactionsRoutes()

        class TelmedexCardDetailsRoute(val mopId: Long) :
            TelmedexTransactionsRoutes()

        /**
         * These object routes carry no data, since the target screens need no argument.
         */
        object TelmedexTransactionSelectTypeRoute : TelmedexTransactionsRoutes()

        object TelmedexTransactionFilterRoute : TelmedexTransactionsRoutes()

        object TelmedexTransactionToSearchRoute : TelmedexTransactionsRoutes()

        /**
         * Carries the same Long transaction id as TelmedexTransactionDetailsRoute, but as a
         * separate class, so the search flow can be matched on its own.
         */
        class TelmedexSearchTransactionsToTransactionDetailsRoute(
            val transactionId: Long
        ) :
            TelmedexTransactionsRoutes()

        /**
         * Holds the query string, which the search result view model exposes again through
         * getQuery.
         */
        class TelmedexSearchTransactionsToSearchResultRoute(
            val query: String
        ) :
            TelmedexTransactionsRoutes()
    }

    interface TelmedexTransactionsRepository :
        Architecture.Repository, Architecture.LocalRepository {

        /**
         * predicate defaults to null, so a call with no argument gets the unfiltered stream.
         */
        fun getTransactions(predicate: Predicate? = null): Observable<List<TelmedexTransaction>>

        /**
         * fromDate defaults to null, giving a call without a lower date bound.
         */
        fun updateTransactions(fromDate: Date? = null): Completable

        fun updateTransactionDetails(transactionId: Long): Completable

        /**
         * The result is wrapped in ClmOptional, so the stream can report that the transaction is
         * absent without emitting null.
         */
        fun getTransactionDetails(transactionId: Long): Observable<ClmOptional<TelmedexTransaction>>

        fun getToken(): Single<TokenModel>

        fun updateTransactionsTotal(familyMembers: List<HouseholdCustomer>): Completable

        fun fetchOrders(): Completable

        fun getOrders(predicate: Predicate? = null): Observable<List<TelmedexOrder>>

    }

    interface TelmedexTransactionUseCase : Architecture.UseCase {

        /**
         * Adds a forceUpdate flag, default false, that the repository's updateTransactions does
         * not take.
         */
        fun updateTransactions(forceUpdate: Boolean = false, fromDate: Date? = null): Completable

        fun updateTransactionDetails(transactionId: Long): Completable

        fun getToken(): Single<TokenModel>

        fun getTransactionDetails(transactionId: Long): Observable<ClmOptional<TelmedexTransaction>>

        /**
         * Both parameters have defaults, so a call with no arguments passes an empty family list
         * and no forced update.
         */
        fun updateTransactionsTotal(
            familyMembers: List<HouseholdCustomer> = Collections.emptyList(),
            forceUpdate: Boolean = false
        ): Completable

        fun getTransactions(predicate: Predicate? = null): Observable<List<TelmedexTransaction>>

        /**
         * Takes no predicate, unlike getTransactions.
         */
        fun getLastTransactions(): Observable<List<TelmedexTransaction>>
    }

    interface TelmedexOrderUseCase : Architecture.UseCase {

        fun fetchOrders(): Completable

        /**
         * Matches the repository's getOrders signature, including the null predicate default.
         */
        fun getOrders(predicate: Predicate? = null): Observable<List<TelmedexOrder>>
    }

    /**
     * Each entry groups transaction type codes under one icon; no code appears in more than one
     * entry, so a code maps to at most one type. PurchaseExchange and Refund share the same refund
     * drawable.
     */
    enum class TelmedexTransactionType(val typesList: List<String>, @DrawableRes val drawableId: Int) {
        Profile(listOf("CA", "MM", "CR", "CC", "XC", "XU"), R.drawable.ic_transaction_profile),
        Points(listOf("XB", "PC", "PE", "CL", "PL", "PI", "A5", "A2", "A6", "XD"), R.drawable.ic_transaction_points),
        Reward(listOf("BR"), R.drawable.ic_transaction_reward),
        Purchase(listOf("ER"), R.drawable.ic_transaction_purchase),
        Refund(listOf("RF", "RE"), R.drawable.ic_transaction_refund),
        Survey(listOf("CQ"), R.drawable.ic_transaction_survey),
        Offer(listOf("WC"), R.drawable.ic_transaction_coupon),
        ActivatedOffer(listOf("OI"), R.drawable.ic_transaction_offer),
        Update(listOf("AO"), R.drawable.ic_transaction_update),
        PurchaseExchange(listOf("EC"), R.drawable.ic_transaction_refund)
    }
}
