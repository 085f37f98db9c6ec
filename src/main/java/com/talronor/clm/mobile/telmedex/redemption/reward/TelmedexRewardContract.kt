/*
 * Declares the contracts for a rewards feature. Each screen (reward tabs, list, details, wishlist,
 * comment, filter, search, search result) has a view, presenter and view model interface, and a
 * use case and repository supply the reward data behind them. A view's render method takes the
 * same state class that its view model is typed on, so those data classes are what passes from
 * view model to screen. Use case and repository reads are mostly Observable streams; updates,
 * reviews and wishlist changes return Completable, and price plan updates return Single.
 * Navigation targets are TelmedexRewardRoutes values, which are Serializable.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.util.TelmedexDynamicPriceplanDialog
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import java.util.Date

interface TelmedexRewardContract {

    /**
     * Screen that hosts the rewards tabs. Its render takes TelmedexRewardListViewState, the same
     * state type used by TelmedexRewardListView, TelmedexRewardViewModel and
     * TelmedexRewardListViewModel.
     */
    interface TelmedexRewardView : Architecture.Screen<TelmedexRewardPresenter>, BaseView {

        fun showFilterSearchView()

        fun hideFilterSearchView()

        /**
         * Unlike the presenter's argument-free refreshFilterAmount, the view's version receives
         * the count to show.
         */
        fun refreshFilterAmount(rewardsFilterAmount: Int)

        fun render(state: TelmedexRewardListViewState)

    }

    interface TelmedexRewardPresenter: Architecture.Presenter {

        fun toRewardsList(category: String)

        fun refreshFilterAmount()

        fun onFilterPressed()

        fun onSearchPressed()

        /**
         * Receives a position and is the presenter-side counterpart of the view's show and hide
         * filter search methods.
         */
        fun hideOrShowFilterSearchView(position: Int)

    }

    /**
     * Typed on TelmedexRewardListViewState, so every state it emits is the one
     * TelmedexRewardView.render consumes.
     */
    interface TelmedexRewardViewModel: Architecture.ViewModel<TelmedexRewardListViewState> {

        fun filterRewards(query: String)

        fun userIsLogged(): Boolean

        fun refreshObserverAndGetRewards()

        fun updateRewards()

        /**
         * This signature recurs on the list, details, wishlist and search result presenters and
         * view models, and it matches the parameters of TelmedexRewardUseCase.setRewardInWishlist.
         */
        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

        fun logFirebaseSelectItemEvent(rewardCode: String)

        fun logFirebaseRatingPopupEvents(eventName: CLMFirebase.StandardEvents)

        /**
         * Takes a core Attribute; the list state keeps a mutable attributes list of the same type.
         */
        fun editAttribute(attribute: Attribute)

    }

    interface TelmedexRewardListView: Architecture.Screen<TelmedexRewardListPresenter>, BaseView {

        fun render(state: TelmedexRewardListViewState)

    }

    interface TelmedexRewardListPresenter: Architecture.Presenter {

        /**
         * Has an empty default body, so implementers may omit it, whereas the same method on
         * TelmedexRewardsSearchResultPresenter is abstract and must be implemented.
         */
        fun toOtherDetails(id: Int) {}

        fun toRewardDetails(code: String)

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardListViewModel: Architecture.ViewModel<TelmedexRewardListViewState> {

        /**
         * Sort is chosen by list position, the same Int-position form the filter presenter uses in
         * onSortSelected.
         */
        fun setSelectedSort(position: Int)

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardDetailsView: Architecture.Screen<TelmedexRewardDetailsPresenter>, BaseView {

        fun render(state: TelmedexRewardDetailsViewState)

        /**
         * Emits Any, so subscribers learn only that a click happened, with no payload.
         */
        fun rightActionImageClicks(): Observable<Any>

        fun renderCheckPricePlan()

        /**
         * Receives the basket count directly, while the details state also carries
         * basketItemsCount and two flags about it.
         */
        fun renderItemAddedToBasket(numOfItemsInBasket: Int)

    }

    interface TelmedexRewardDetailsPresenter: Architecture.Presenter {

        fun onAddToCard()

        fun onChangePricePlanClicked(pricePlan: TelmedexRewardDataContract.TelmedexPricePlan)

        fun addCommentClicked(reward: TelmedexRewardDataContract.TelmedexReward)

        /**
         * partnerCode may be null but the return type is non-null, so an implementation must
         * produce a String even when no code is given.
         */
        fun getPartnerLogoId(partnerCode: String?): String

        fun onPartnerClicked(partnerCode: String)

        fun toRewardOnMoreForYouDetails(code: String)

        /**
         * Receives a ready-made dialog instance rather than the data to build one.
         */
        fun showPriceplanDialog(instance: TelmedexDynamicPriceplanDialog)

        /**
         * Takes the same four values as the view model's onUpdatePricePlan and the use case's
         * updateLocalPricePlan, so the arguments can be handed down unchanged.
         */
        fun updateCustomerDynamicPricePlanPresets(rewardCode: String,
                                                  pricePlanCode: String,
                                                  price: Double,
                                                  points: Long)

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardDetailsViewModel: Architecture.ViewModel<TelmedexRewardDetailsViewState> {

        fun userIsLogged(): Boolean

        fun refreshComments()

        fun onChangePricePlanClicked(pricePlan: TelmedexRewardDataContract.TelmedexPricePlan)

        fun onUpdatePricePlan(rewardCode: String,
                                   pricePlanCode: String,
                                   price: Double,
                                   points: Long)

        fun addToBasket()

        /**
         * A read-only property on the contract, so each details view model must expose the id of
         * the reward it shows.
         */
        val rewardId: String

        fun performGoogleLogin()

        fun performGoogleEnroll()

        fun performFacebookLogin()

        fun performFacebookEnroll()

        /**
         * Takes both the event and the sign-up option, so one method covers every social login and
         * enroll path.
         */
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents,
                                 signupOption: CLMFirebase.SignupOption)

        fun refreshAfterSocialLogin()

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardWishlistView: Architecture.Screen<TelmedexRewardWishlistPresenter>, BaseView {

        fun render(state: TelmedexRewardWishlistViewState)

    }

    interface TelmedexRewardWishlistPresenter: Architecture.Presenter {

        fun onWishlistItemClicked(rewardCode: String)

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardWishlistViewModel: Architecture.ViewModel<TelmedexRewardWishlistViewState> {

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    /**
     * Declares nothing beyond Architecture.Presenter; the comment screen's inputs come through the
     * view's Observables instead.
     */
    interface TelmedexRewardCommentPresenter: Architecture.Presenter {

    }

    interface TelmedexRewardCommentView: Architecture.Screen<TelmedexRewardCommentPresenter>, BaseView {

        fun render(state: TelmedexRewardCommentViewState)

        /**
         * Emits finished review requests; onCommentTextChange and the enable and disable send
         * button methods let the send button follow the typed text.
         */
        fun onSendReview(): Observable<TelmedexRewardDataContract.Request.TelmedexRewardReview>

        fun onCommentTextChange(): Observable<String>

        fun enableSendButton()

        fun disableSendButton()

    }

    interface TelmedexRewardCommentViewModel: Architecture.ViewModel<TelmedexRewardCommentViewState> {

        fun onSendReview(rewardReview: TelmedexRewardDataContract.Request.TelmedexRewardReview)

    }

    interface TelmedexRewardFilterView: Architecture.Screen<TelmedexRewardFilterPresenter>, BaseView {

        fun render(state: TelmedexRewardFilterViewState)

        fun onShowClick(): Observable<Any>

        /**
         * View type ids for the filter list; the three values must stay distinct for the types to
         * be told apart.
         */
        companion object {
            const val VIEW_TYPE_REWARDS_FILTER_SORT_BY = 0
            const val VIEW_TYPE_REWARDS_FILTER_SLIDER = 1
            const val VIEW_TYPE_REWARDS_FILTER_CATEGORY = 2
        }

    }

    interface TelmedexRewardFilterPresenter: Architecture.Presenter {

        fun onSortSelected(position: Int)

        /**
         * Receives the chosen range as two Longs; the filter state's defaults for that range are 0
         * and 100_000.
         */
        fun balanceRangeFilterChanged(
            startNumberValue: Long,
            endNumberValue: Long)

        fun onResetFiltersPressed()

        fun onCategorySelected(item: FilterDataExpandViewSingleItem)

        fun allCategorySelected()

    }

    interface TelmedexRewardFilterViewModel: Architecture.ViewModel<TelmedexRewardFilterViewState> {

        fun onSortSelected(position: Int)

        fun balanceRangeFilterChanged(startNumberValue: Long,
                                      endNumberValue: Long)

        fun resetFilter()

        fun applyFilter()

        fun onCategorySelected(item: FilterDataExpandViewSingleItem)

        fun allCategorySelected()

    }

    interface TelmedexRewardsSearchViewModel : Architecture.ViewModel<TelmedexRewardsSearchViewState> {
        companion object{
            /**
             * Tag string for the search screen, reachable as
             * TelmedexRewardsSearchViewModel.SEARCH_TAG.
             */
            const val SEARCH_TAG = "RewardsSearchTag"
        }
        fun queryData(query: String)
        fun requestLastSearchData()
        fun saveRecentSearch(query: String)
        fun clearSearchPredicate()
        /**
         * Each of the three search SuccessResult subclasses at the end of this contract has a
         * matching method here by name: clearing, saving a recent search and preparing the
         * dependent predicate.
         */
        fun prepareDependentPredicate(query: String)


    }

    interface TelmedexRewardsSearchPresenter : Architecture.Presenter {

        fun onSearchDoneClicked(query: String)
        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)
        fun onSearchSuggestionItemClicked(id: String)
        fun onClearInputSearchPressed()
        fun onBackPressed()

    }

    interface TelmedexRewardsSearchView : Architecture.Screen<TelmedexRewardsSearchPresenter>, BaseView {

        fun render(state: TelmedexRewardsSearchViewState)

        fun queryTextChanged(): Observable<String>
        fun cleanSearchInput()

    }


    interface TelmedexRewardsSearchResultViewModel : Architecture.ViewModel<TelmedexRewardsSearchResultViewState> {

        /**
         * The search text this result screen was opened with, matching the query carried by
         * TelmedexSearchRewardsToRewardsSearchResultRoute.
         */
        val query: String

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardsSearchResultPresenter : Architecture.Presenter {
        fun toRewardDetails(code: String)

        fun toOtherDetails(id: Int)

        fun onSearchPressed()

        fun onFilterPressed()

        fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean)

    }

    interface TelmedexRewardsSearchResultView : Architecture.Screen<TelmedexRewardsSearchResultPresenter>, BaseView {

        fun render(state: TelmedexRewardsSearchResultViewState)

    }

    /**
     * Default arguments declared here apply to calls made through this interface; Kotlin does not
     * let overriding implementations restate them, so they inherit these defaults.
     */
    interface TelmedexRewardUseCase: Architecture.UseCase {

        fun getLatestRewards(): Observable<List<TelmedexRewardDataContract.TelmedexReward>>

        fun getActiveRewards(category: String, filterPredicate: Predicate? = null, limit: Int? = null): Observable<List<TelmedexRewardDataContract.TelmedexReward>>

        fun getRelatedRewards(rewardCode: String, category: String, filterPredicate: Predicate? = null): Observable<List<TelmedexRewardDataContract.TelmedexReward>>

        fun getRewardsCategory(): Observable<List<TelmedexRewardDataContract.TelmedexRewardCategory>>

        /**
         * A reward that may be absent is wrapped in ClmOptional rather than a nullable type, since
         * RxJava streams cannot emit null.
         */
        fun getRewardDetails(rewardCode: String): Observable<ClmOptional<TelmedexRewardDataContract.TelmedexReward>>

        fun getRewardComments(idReward: String): Observable<List<TelmedexRewardDataContract.TelmedexComment>>

        fun updateRewardDetails(rewardCode: String): Completable

        /**
         * All three parameters default to null here, while the repository's updateRewards declares
         * no defaults, so the use case must always pass all three on to it.
         */
        fun updateRewards(category: String? = null, status: String? = null, endDateFrom: String? = null): Completable

        fun updateRewardsCategory(): Completable

        fun sendReview(code: String, rewardReview: TelmedexRewardDataContract.Request.TelmedexRewardReview): Completable

        fun getWishlist(filterPredicate: Predicate? = null): Observable<List<TelmedexRewardDataContract.TelmedexReward>>

        fun getWishlistItemsCount(): Single<Int>

        fun setRewardInWishlist(rewardCode: String, addToWishlist: Boolean): Completable

        /**
         * Emits rewards paired with their prices as TelmedexRewardWithPrice, the element type held
         * by the list, wishlist and search result states.
         */
        fun observeWishlistWithPrice(): Observable<List<TelmedexRewardWithPrice>>

        fun observeRewardsWithPrice(category: String = "", filterPredicate: Predicate? = null): Observable<List<TelmedexRewardWithPrice>>

        fun updateLocalPricePlan(rewardCode: String, pricePlanCode: String, price: Double, points: Long): Single<TelmedexRewardDataContract.TelmedexPricePlan>

        /**
         * The maximum is wrapped in ClmOptional so the stream can still emit when no maximum
         * exists.
         */
        fun getPricePlansMaxPoints(): Observable<ClmOptional<Long>>

    }

    /**
     * Extends both Architecture.Repository and Architecture.LocalRepository.
     */
    interface TelmedexRewardRepository: Architecture.Repository, Architecture.LocalRepository {

        fun getRewards(filterPredicate: Predicate? = null): Observable<List<TelmedexRewardDataContract.TelmedexReward>>

        fun getRewardDetails(rewardCode: String): Observable<ClmOptional<TelmedexRewardDataContract.TelmedexReward>>

        /**
         * Returns a Single, while the use case's getRewardComments returns an Observable of the
         * same list.
         */
        fun getRewardComments(idReward: String): Single<List<TelmedexRewardDataContract.TelmedexComment>>

        fun getRewardsCategory(): Observable<List<TelmedexRewardDataContract.TelmedexRewardCategory>>

        /**
         * The only read here that returns a plain list synchronously instead of a stream, so it
         * runs on the calling thread.
         */
        fun getRewardTypesForFilter(): List<TelmedexRewardDataContract.TelmedexReward>

        fun updateRewardDetails(rewardCode: String): Completable

        fun updateRewards(category: String?, status: String?, endDateFrom: String?): Completable

        fun updateRewardsCategory(): Completable

        fun sendReview(code: String, rewardReview: TelmedexRewardDataContract.Request.TelmedexRewardReview): Completable

        fun getPricePlans(filterPredicate: Predicate? = null): Observable<List<TelmedexRewardDataContract.TelmedexPricePlan>>

        fun setRewardInWishlist(rewardCode: String, addToWishlist: Boolean): Completable

        fun updateLocalPricePlan(rewardCode: String,
                                 pricePlanCode: String,
                                 price: Double,
                                 points: Long): Single<TelmedexRewardDataContract.TelmedexPricePlan>

    }

    /**
     * State for the tab host and list screens. rewardsFilterAmount and selectedPosition default to
     * -1, outside the range of any count or list index. attributes and showRateDialog are var, and
     * data class copy() is shallow, so a copied state shares the same attributes list, and
     * mutating it also changes any state already rendered.
     */
    data class TelmedexRewardListViewState(
        val isLogged: Boolean = false,
        val rewardsFilterAmount: Int = -1,
        val rewardsList: List<TelmedexRewardWithPrice> = listOf(),
        val allRewards : List<TelmedexRewardWithPrice> = listOf(),
        val selectedPosition: Int = -1,
        val rewardsCategory: List<TelmedexRewardDataContract.TelmedexRewardCategory> = listOf(),
        val balance: TelmedexPrice = TelmedexPrice(),
        val activeFilter: Int = 0,
        val renderable: List<Renderable> = listOf(),
        val partners: List<TelmedexPartnerDataContract.TelmedexPartner> = listOf(),
        val customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        var attributes: MutableList<Attribute> = mutableListOf(),
        val totalPoints: Long = 0,
        val ratingPopupFrequency: Int = 0,
        var showRateDialog: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * State for the details screen. showItemAddedToBasket and basketItemsCountUpdated are var
     * flags that can be changed on an existing state; because they are constructor properties,
     * they also take part in equals.
     */
    data class TelmedexRewardDetailsViewState(
        val reward: TelmedexRewardDataContract.TelmedexReward? = null,
        val rewardComments: List<TelmedexRewardDataContract.TelmedexComment> = listOf(),
        val moreList: List<TelmedexRewardDataContract.TelmedexReward> = listOf(),
        val activePricePlan: TelmedexRewardDataContract.TelmedexPricePlan? = null,
        val defaultCurrencySign: String? = null,
        val author: String = "",
        var showItemAddedToBasket: Boolean = false,
        var basketItemsCountUpdated: Boolean = false,
        val basketItemsCount: Int = 0,
        val partners: List<TelmedexPartnerDataContract.TelmedexPartner> = listOf(),
        val isLogged: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    data class TelmedexRewardWishlistViewState(
        val wishlistModels: List<TelmedexRewardWithPrice> = listOf(),
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * review defaults to a freshly built request object, so a new state never holds a null review.
     */
    data class TelmedexRewardCommentViewState(
        val reward: TelmedexRewardDataContract.TelmedexReward? = null,
        var review: TelmedexRewardDataContract.Request.TelmedexRewardReview = TelmedexRewardDataContract.Request.TelmedexRewardReview(),
        val author: String = "",
        val showProgress: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * State for the filter screen. allRewardsAmount defaults to -1, and the balance range defaults
     * to 0 through 100_000. Most list fields are var, and activeCategoryList is a MutableList
     * shared by reference between copies.
     */
    data class TelmedexRewardFilterViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val showProgress: Boolean = false,
        val allRewardsAmount: Int = -1,
        var categories: List<TelmedexRewardDataContract.TelmedexRewardCategory> = listOf(),
        val categoriesList: List<String> = listOf(),
        var allRewardsFilterList: List<FilterItem> = listOf(),
        var allRewardsInitFilter: List<FilterItem> = listOf(),
        val sortingList: List<String> = listOf(),
        var activeCategoryList: MutableList<String> = mutableListOf(),
        val tags: List<Triple<String, String, String>> = listOf(),
        var minStartNumberValue: Long = 0L,
        var maxEndNumberValue: Long = 100_000L,
        var customerBalance: Long = 0L,
        var isReset: Boolean = false,
        val filterDataViews: List<CLMFilterPredicate.FilterDataViewInterface> = listOf()
    ) : BaseViewModel.ApplicationViewState

    /**
     * The one filter data class whose main fields have no defaults; it implements
     * CLMFilterPredicate.FilterDataViewInterface, which the filter state holds in filterDataViews.
     */
    data class MultiChoiceExpandFilterDataView(
        override val labelText: String,
        override val nameField: String,
        override val position: Int,
        override var isActive: Boolean,
        override val packagePredicate: String,
        var itemList: MutableList<FilterDataExpandViewSingleItem>,
        var size: Int = 0,
        override var labelResourceId: Int? = null,
    ) : CLMFilterPredicate.FilterDataViewInterface

    /**
     * A filter entry that can nest further entries in subList. Data class equals and hashCode
     * cover every field, subList included, recursively. Because all fields are var, mutating an
     * entry changes its hash, so an entry changed while held in a hash-based set or map can no
     * longer be found there.
     */
    data class FilterDataExpandViewSingleItem(
        var isChecked: Boolean = false,
        var labelText: String = "",
        var predicate: Predicate? = null,
        var isFilterDataBase: Boolean = true,
        var fieldValue: String = "",
        var subList: ArrayList<FilterDataExpandViewSingleItem> = arrayListOf(),
        var size: Int = 0,
    )

    data class TelmedexRewardsSearchViewState(
        val items: List<ClmSearchContract.SearchItem> = listOf(),
        var query: String = "",
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    data class TelmedexRewardsSearchResultViewState(
        val rewards: List<TelmedexRewardWithPrice> = listOf(),
        val renderable: List<Renderable> = listOf(),
        var query: String = "",
        val balance: TelmedexPrice = TelmedexPrice(),
        val filterAmount: Int = 0,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): BaseViewModel.ApplicationViewState

    /**
     * points is required and money is nullable, so a reward always has a points price and may also
     * have a money price.
     */
    data class TelmedexRewardWithPrice(
        val reward: TelmedexRewardDataContract.TelmedexReward,
        val points: TelmedexPrice,
        val money: TelmedexPrice? = null
    )

    /**
     * Every field has a default, so `TelmedexPrice()` is a valid empty price with a null value and
     * no currency symbol.
     */
    data class TelmedexPrice(
        val value: Number? = null,
        val currencySymbol: String = "",
        val isDefaultCurrency: Boolean = false
    )

    /**
     * Holds the tab pages as a mutable list of TelmedexRewardTab.
     */
    data class TelmedexRewardTabs(
        val fragmentsWithTitles: MutableList<TelmedexRewardTab>
    )

    /**
     * Pairs an Int string resource for the tab title with the Fragment shown under it.
     */
    data class TelmedexRewardTab(
        val titleRes: Int,
        val view: Fragment
    )

    /**
     * A tree of categories in which each node lists its children in categories; both fields are
     * var.
     */
    data class TelmedexListRewardCategory(
        var category: TelmedexRewardDataContract.TelmedexRewardCategory,
        var categories: MutableList<TelmedexListRewardCategory> = mutableListOf()
    )

    /**
     * Unlike TelmedexPrice, `price` here is a non-null Number.
     */
    interface Renderable {
        /**
         * id is an Int, while rewards elsewhere are addressed by a String code; the Int form
         * matches toOtherDetails(id: Int) and TelmedexOtherRouteFromRewards.
         */
        val id: Int
        val type: String
        val imageId: String
        val title: String
        val price: Number
        val endDate: Date
        val doShowAsAuction: Boolean
    }

    /**
     * Routes are Serializable, so every field a route carries must itself be serializable for
     * serialization to succeed.
     */
    sealed class TelmedexRewardRoutes : Serializable {

        class TelmedexRewardDetailsRoute(val rewardCode: String): TelmedexRewardRoutes()

        class TelmedexRewardCommentRoute(val rewardCode: String): TelmedexRewardRoutes()

        class TelmedexRewardPartnerRoute(val partnerCode: String): TelmedexRewardRoutes()

        class TelmedexOtherRouteFromRewards(val id: Int): TelmedexRewardRoutes()

        object TelmedexRewardToBasketCheckoutRoute: TelmedexRewardRoutes()

        object TelmedexRewardDetailsToLoginRoute : TelmedexRewardRoutes()

        /**
         * The only data class route, so two instances are equal when their transfer values are
         * equal; the plain class routes compare by identity.
         */
        data class REGISTER_ROUTE(val transfer: WalkthroughContract.RegisterTransferData? = null) : TelmedexRewardRoutes()

        /**
         * code is var, so unlike the other routes its target can be changed after construction.
         */
        class TelmedexRewardMoreDetailsRoute(var code: String) : TelmedexRewardRoutes()

        object TelmedexRewardFilterRoute: TelmedexRewardRoutes()

        class TelmedexSearchRewardsToRewardsSearchResultRoute(val query: String): TelmedexRewardRoutes()

        class TelmedexSearchRewardsToRewardDetailsRoute(val rewardCode: String): TelmedexRewardRoutes()

        object TelmedexRewardsSearchResultToRewardsFilterRoute: TelmedexRewardRoutes()
        object TelmedexRewardsSearchResultToRewardsSearchRoute: TelmedexRewardRoutes()

        object TelmedexRewardsToSearchRoute: TelmedexRewardRoutes()

    }

    companion object {

        /**
         * Single-letter image type codes, large and small.
         */
        const val REWARD_LARGE_IMAGE_TYPE = "L"
        const val REWARD_SMALL_IMAGE_TYPE = "S"

        /**
         * A constant whose value is the same text as its name.
         */
        const val REWARD_ALREADY_ON_WISHLIST = "REWARD_ALREADY_ON_WISHLIST"

    }

    /**
     * These SuccessResult subclasses carry no fields, so a receiver can tell them apart only by
     * their type.
     */
    class CleanSearchPredicateForSearchRewardSuccessResult: SuccessResult()
    class SavedRecentSearchRewardSuccessResult: SuccessResult()
    class PrepareDependentPredicateForSearchRewardSuccessResult: SuccessResult()
    class TelmedexCommentAddResult: SuccessResult()

}
