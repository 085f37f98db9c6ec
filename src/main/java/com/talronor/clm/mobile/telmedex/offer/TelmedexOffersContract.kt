/*
 * Declares the offers, news and coupons feature as one set of nested types: navigation routes,
 * screen, presenter and view model interfaces, a use case and repository, immutable view states,
 * marker result events and an offer-or-coupon id with a JSON form. Views receive data through
 * render() with their feature's view state, and report input through presenter calls or the
 * Observable click and text streams they expose. View models expose those states and take the data
 * actions, while the use case and repository return Observables for reads and Completables for
 * updates. Offers are keyed by String codes and coupons by Long ids throughout.
 */
package com.talronor.clm.mobile.telmedex.offer

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocationTrackResult
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexPreferredBrand
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable

/**
 * Serves only as a namespace, so each nested type is referred to as TelmedexOffersContract.X and
 * the whole feature's surface can be read in one place.
 */
interface TelmedexOffersContract {

    /**
     * Routes are Serializable so they can be stored wherever a Serializable is needed; every
     * property of a subclass must be serializable as well, or Java serialization throws
     * NotSerializableException at runtime, which includes the RegisterTransferData held by the
     * register route.
     */
    sealed class TelmedexOffersRoutes : Serializable {

        /**
         * Offer and news detail routes carry a String id while coupon routes carry a Long,
         * matching toOfferDetails(String) and toCouponDetails(Long) in the presenters below.
         */
        class TelmedexOffersToOfferDetailsRoute(val id: String) : TelmedexOffersRoutes()
        class TelmedexNewsToOfferDetailsRoute(val id: String) : TelmedexOffersRoutes()
        class TelmedexOffersToCouponDetailsRoute(val id: Long) : TelmedexOffersRoutes()
        object TelmedexOffersListToLoginRoute : TelmedexOffersRoutes()
        /**
         * The transfer payload defaults to null, so the route can be built with no arguments when
         * there is no data to pass to registration.
         */
        class TelmedexOffersListToRegisterRoute(val transfer: WalkthroughContract.RegisterTransferData? = null) : TelmedexOffersRoutes()
        object TelmedexOffersToOffersFilterRoute : TelmedexOffersRoutes()
        object TelmedexOffersToNewsFilterRoute : TelmedexOffersRoutes()
        object TelmedexOffersToOffersSearchRoute : TelmedexOffersRoutes()
        object TelmedexOffersToNewsSearchRoute : TelmedexOffersRoutes()
        class TelmedexSearchOffersToOffersSearchResultRoute(val query: String) : TelmedexOffersRoutes()
        class TelmedexSearchOffersToNewsSearchResultRoute(val query: String) : TelmedexOffersRoutes()
        class TelmedexSearchOffersToOfferDetailsRoute(val offerCode: String) : TelmedexOffersRoutes()
        class TelmedexOffersPartnerRoute(val partnerCode: String) : TelmedexOffersRoutes()
        class TelmedexSearchOffersToCouponDetailsRoute(val couponId: Long) : TelmedexOffersRoutes()
        class TelmedexSearchNewsToOfferDetailsRoute(val offerCode: String) : TelmedexOffersRoutes()
        class TelmedexOfferDetailsToConditionsApplyRoute(val appliedConditions: String) : TelmedexOffersRoutes()
        object TelmedexOffersToResetPasswordRoute : TelmedexOffersRoutes()
    }

    /**
     * The host screen for the offers and news tabs; its presenter turns tab positions into the
     * filter type, the filter counts and whether the filter and search controls are visible.
     */
    interface TelmedexOffersView : Architecture.Screen<TelmedexOffersPresenter>, BaseView {

        /**
         * FilterType chooses which filter set applies, and offers share theirs with coupons;
         * ListType names the two kinds of list and has no coupon entry.
         */
        enum class FilterType{
            OFFERS_AND_COUPONS,
            NEWS,
        }
        enum class ListType {
            OFFERS,
            NEWS
        }

        fun hideFilterSearchView()
        fun showFilterSearchView()
        fun render(state: TelmedexOfferViewState)
        /**
         * Receives both filter counts together with the tab position, so the view can show the
         * count that belongs to the selected tab.
         */
        fun refreshFilterAmount(position: Int, offersAndCouponsFilterAmount: Int, newsFilterAmount: Int)


    }

    /**
     * Holds the tabs in display order, each pairing a title resource id with the Fragment shown
     * under it.
     */
    data class TelmedexOffersTabs(val fragmentsWithTitles: List<TelmedexOffersTab>)

    data class TelmedexOffersTab(
            val titleRes: Int,
            val view: Fragment,
    )

    /**
     * All methods here take only a tab position; the presenter resolves what that position means,
     * so positions must stay in step with the order of TelmedexOffersTabs.
     */
    interface TelmedexOffersPresenter : Architecture.Presenter {
        fun onFilterPressed()
        fun onSearchPressed()
        fun hideOrShowFilterSearchViewForGuestInOffersList(position: Int)
        fun setFilterType(position: Int)
        fun refreshFilterAmount(position: Int)

    }

    /**
     * Coupon navigation takes a Long id and offer navigation a String, so callers must pick the
     * matching method for each item in a mixed list.
     */
    interface TelmedexOffersListPresenter : Architecture.Presenter {
        fun showAppRatingDialog()
        fun onRegisterClicked()
        fun onLoginClicked()
        fun toOfferDetails(id: String)
        fun toCouponDetails(id: Long)
        fun onRateInStoreClicked()
    }

    interface TelmedexOffersListView : Architecture.Screen<TelmedexOffersListPresenter>, BaseView {
        fun render(state: TelmedexOfferViewState)
    }

    interface TelmedexNewsListPresenter : Architecture.Presenter {
        fun onRegisterClicked()
        fun onLoginClicked()
        fun toDetails(id: String)
    }

    interface TelmedexNewsListView : Architecture.Screen<TelmedexNewsListPresenter>, BaseView {
        fun render(state: TelmedexOfferViewState)
    }

    /**
     * The VIEW_TYPE constants number the item kinds of the coupon details screen from 0 to 5; each
     * value must stay distinct within this set so items can be told apart.
     */
    interface TelmedexCouponDetailsView : Architecture.Screen<TelmedexCouponDetailsPresenter>, BaseView {
        fun render(state: TelmedexCouponDetailsViewState)

        companion object {
            const val VIEW_TYPE_COUPON_DETAILS_VALID_FROM_DATE = 0
            const val VIEW_TYPE_COUPON_DETAILS_VALID_UNTIL_DATE = 1
            const val VIEW_TYPE_COUPON_DETAILS_TITLE = 2
            const val VIEW_TYPE_COUPON_DETAILS_DESCRIPTION = 3
            const val VIEW_TYPE_COUPON_DETAILS_BUTTON = 4
            const val VIEW_TYPE_COUPON_DETAILS_QR = 5
        }
    }

    interface TelmedexCouponDetailsPresenter : Architecture.Presenter {
        fun onClosePressed()
        fun onConditionsApplyPressed(appliedConditions: String)
        fun onPartnerClicked(partnerCode: String)
    }

    /**
     * couponId is read-only here and is the Long that TelmedexOffersToCouponDetailsRoute and
     * TelmedexSearchOffersToCouponDetailsRoute carry.
     */
    interface TelmedexCouponDetailsViewModel : Architecture.ViewModel<TelmedexCouponDetailsViewState> {
        val couponId: Long

    }

    /**
     * Has the same three actions as the coupon details presenter, so both detail screens can reach
     * the conditions and partner routes in the same way.
     */
    interface TelmedexOfferDetailsPresenter : Architecture.Presenter {
        fun onClosePressed()
        fun onConditionsApplyPressed(appliedConditions: String)
        fun onPartnerClicked(partnerCode: String)
    }

    interface TelmedexOfferDetailsView : Architecture.Screen<TelmedexOfferDetailsPresenter>, BaseView {
        fun render(state: TelmedexOfferDetailsViewState)
        /**
         * hideAcceptButton is a separate call from render(), so the button's visibility can change
         * without sending a new TelmedexOfferDetailsViewState.
         */
        fun hideAcceptButton()

        /**
         * A single click stream covers both accept and share; the item type is Any, so subscribers
         * react to the emission itself and not to its value.
         */
        fun onAcceptOrShareClick(): Observable<Any>

        /**
         * Offer details use four item kinds, numbered 0 to 3, separately from the coupon set
         * above; equal numbers in the two sets refer to different items.
         */
        companion object {
            const val VIEW_TYPE_OFFER_DETAILS_VALID_DATE = 0
            const val VIEW_TYPE_OFFER_DETAILS_TITLE = 1
            const val VIEW_TYPE_OFFER_DETAILS_DESCRIPTION = 2
            const val VIEW_TYPE_OFFER_DETAILS_BUTTON = 3
        }
    }
    interface TelmedexConditionsApplyView : Architecture.Screen<TelmedexConditionsApplyPresenter>, BaseView {
        fun render(state: TelmedexConditionsApplyViewState)

    }

    interface TelmedexOffersFilterView : Architecture.Screen<TelmedexOffersFilterPresenter>, BaseView {
        fun render(state: TelmedexOffersFilterViewState)
        fun onShowClick(): Observable<Any>

        companion object {
            // The "brands followed" preference sits at position 2 in the offers filter and at
            // position 1 in the news filter, so code that compares a selected preference position
            // must use the constant for its own filter.
            const val OFFERS_FILTER_PREFERENCE_BRANDS_FOLLOWED_POSITION = 2
            const val NEWS_FILTER_PREFERENCE_BRANDS_FOLLOWED_POSITION = 1
            // A fixed string value for a brand code; it has to differ from every real brand code
            // for any check against it to be exact.
            const val OFFERS_FILTER_PREFERENCE_EMPTY_BRAND_CODE = "EMPTY_BRAND_CODE"
            const val VIEW_TYPE_OFFERS_FILTER_SORT_BY = 0
            const val VIEW_TYPE_OFFERS_FILTER_TRENDING = 1
            const val VIEW_TYPE_OFFERS_FILTER_CATEGORY = 2
            const val VIEW_TYPE_OFFERS_FILTER_PREFERENCE = 3

        }
    }
    /**
     * News filtering uses its own item type constants; they have the same values as the offers
     * filter constants but belong to a different screen.
     */
    interface TelmedexNewsFilterView : Architecture.Screen<TelmedexNewsFilterPresenter>, BaseView {
        fun render(state: TelmedexNewsFilterViewState)
        fun onShowClick(): Observable<Any>


        companion object {
            const val VIEW_TYPE_NEWS_FILTER_SORT_BY = 0
            const val VIEW_TYPE_NEWS_FILTER_TRENDING = 1
            const val VIEW_TYPE_NEWS_FILTER_CATEGORY = 2
            const val VIEW_TYPE_NEWS_FILTER_PREFERENCE = 3

        }
    }

    /**
     * Each selection method takes the list position of the chosen entry, and the view model
     * resolves it against its own lists in TelmedexOffersFilterViewState.
     */
    interface TelmedexOffersFilterPresenter : Architecture.Presenter {
        fun onSortSelected(position: Int)
        fun onTrendingSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun onPreferenceSelected(position: Int)
        fun onResetFiltersPressed()
    }

    interface TelmedexNewsFilterPresenter : Architecture.Presenter {
        fun onSortSelected(position: Int)
        fun onTrendingSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun onPreferenceSelected(position: Int)
        fun onResetFiltersPressed()

    }
    /**
     * Declares no methods of its own, because the conditions screen only shows the text it was
     * given through TelmedexConditionsApplyViewModel.
     */
    interface TelmedexConditionsApplyPresenter : Architecture.Presenter

    /**
     * queryTextChanged streams the raw text as it changes, and cleanSearchInput lets the presenter
     * clear the field after onClearInputSearchPressed.
     */
    interface TelmedexOffersSearchView : Architecture.Screen<TelmedexOffersSearchPresenter>, BaseView {
        fun queryTextChanged(): Observable<String>
        fun render(state: TelmedexOffersSearchViewState)
        fun cleanSearchInput()
    }

    interface TelmedexNewsSearchView : Architecture.Screen<TelmedexNewsSearchPresenter>, BaseView {
        fun queryTextChanged(): Observable<String>
        fun render(state: TelmedexNewsSearchViewState)
        fun cleanSearchInput()
    }

    /**
     * Recent items arrive as full SearchRecentItem objects, while suggestions arrive only as a
     * String id, which matches the String offerCode of TelmedexSearchOffersToOfferDetailsRoute.
     */
    interface TelmedexOffersSearchPresenter : Architecture.Presenter {
        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)
        fun onSearchDoneClicked(query: String)
        fun onClearInputSearchPressed()
        fun onBackPressed()
        fun onSearchSuggestionItemClicked(id: String)
    }

    interface TelmedexNewsSearchPresenter : Architecture.Presenter {
        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)
        fun onSearchDoneClicked(query: String)
        fun onClearInputSearchPressed()
        fun onBackPressed()
        fun onSearchSuggestionItemClicked(id: String)
    }

    /**
     * Search data is split into a full set and a recent set; the predicate methods prepare or
     * clear the filter that queryData results depend on.
     */
    interface TelmedexOffersSearchViewModel : Architecture.ViewModel<TelmedexOffersSearchViewState> {
        fun requestAllSearchData()
        fun requestLastSearchData()
        fun saveRecentSearch(query: String)
        fun queryData(query: String)
        fun prepareDependentPredicate(query: String)
        fun clearSearchPredicate()

        companion object {
            // The offers search tag and the news search tag differ, so anything keyed on them
            // keeps the two searches apart.
            const val SEARCH_TAG = "OffersAndCouponsSearchTag"
        }
    }

    interface TelmedexNewsSearchViewModel : Architecture.ViewModel<TelmedexNewsSearchViewState> {
        fun requestAllSearchData()
        fun requestLastSearchData()
        fun saveRecentSearch(query: String)
        fun queryData(query: String)
        fun prepareDependentPredicate(query: String)
        fun clearSearchPredicate()

        companion object {
            const val SEARCH_TAG = "NewsSearchTag"
        }
    }

    interface TelmedexOffersSearchResultView : Architecture.Screen<TelmedexOffersSearchResultPresenter>, BaseView {
        fun render(state: TelmedexOffersSearchResultViewState)
    }

    interface TelmedexNewsSearchResultView : Architecture.Screen<TelmedexNewsSearchResultPresenter>, BaseView {
        fun render(state: TelmedexNewsSearchResultViewState)
    }

    /**
     * Unlike the news result presenter it can open coupons, because offer results also hold
     * coupons.
     */
    interface TelmedexOffersSearchResultPresenter : Architecture.Presenter {
        fun onFilterPressed()
        fun onSearchPressed()
        fun toOfferDetails(code: String)
        fun toCouponDetails(id: Long)
    }

    interface TelmedexNewsSearchResultPresenter : Architecture.Presenter {
        fun onFilterPressed()
        fun onSearchPressed()
        fun toOfferDetails(code: String)
    }

    /**
     * Reads return Observables, and writes return Completables that finish with no value; a single
     * offer is wrapped in ClmOptional and not returned as a nullable type.
     */
    interface TelmedexOfferAndNewsUseCase : Architecture.UseCase {
        fun getLatestOffers(): Observable<List<TelmedexOffer>>

        fun getLatestNews(): Observable<List<TelmedexOffer>>

        /**
         * predicate defaults to null; Kotlin does not allow an override to declare defaults, so
         * implementations take this default from the interface.
         */
        fun getNews(predicate: Predicate? = null): Observable<List<TelmedexOffer>>

        fun getOffers(predicate: Predicate? = null): Observable<List<TelmedexOffer>>

        fun getOffer(offerId: String): Observable<ClmOptional<TelmedexOffer>>
        fun getMyOffers(): Observable<List<TelmedexOffer>>
        fun updateOffer(code: String): Completable
        /**
         * Calling it with no arguments passes interval = 5000 and forced = false; as with
         * predicate above, an override cannot change these defaults.
         */
        fun updateOffersAndNews(interval: Long = 5000, forced: Boolean = false): Completable
        fun acceptOffer(code: String): Completable
        fun changePushedLocallyFlag(code: String): Completable
        fun getAdvertOffer(): Observable<ClmOptional<TelmedexOffer>>
        fun updateOffersForGeofencing(): Completable
    }

    /**
     * Implements both Repository and LocalRepository; reads take an optional Predicate, and
     * fetchOffer, fetchOffersForGeofencing and updateOffers report only completion or error.
     */
    interface TelmedexOfferRepository : Architecture.Repository, Architecture.LocalRepository {
        fun getOffers(predicate: Predicate? = null): Observable<List<TelmedexOffer>>
        fun getOfferDetails(offerId: String): Observable<ClmOptional<TelmedexOffer>>
        fun updateOffers(): Completable

        fun acceptOffer(code: String): Completable

        fun changePushedLocallyFlag(code: String): Completable

        fun fetchOffer(code: String): Completable
        fun fetchOffersForGeofencing(): Completable
    }

    /**
     * filterType and attributes are var, and attributes is a MutableList; a data class copy() is
     * shallow, so a copied state shares the same list, and changing it in place also changes every
     * copy.
     */
    data class TelmedexOfferViewState(
            val isLogged: Boolean? = null,
            val initList: Int = 0,
            val offers: List<TelmedexCommonOfferSorting> = emptyList(),
            val news: List<TelmedexOffer> = emptyList(),
            var filterType: TelmedexOffersView.FilterType = TelmedexOffersView.FilterType.OFFERS_AND_COUPONS,
            val offersAndCouponsFilterAmount: Int = 0,
            val newsFilterAmount: Int = 0,
            override val stateSync: String = "",
            override val stateNetwork: String = "",
            val offerByAccept: List<TelmedexOffer> = emptyList(),
            val offerByNearby: List<TelmedexOffer> = emptyList(),
            val locationTrackResult: TelmedexLocationTrackResult? = null,
            val isProviderEnabled: Boolean = false,
            var attributes: MutableList<Attribute> = arrayListOf(),
            val ratingPopupFrequency: Int = 0,
    ) : BaseViewModel.ApplicationViewState


    /**
     * Covers customer and list refresh, social enroll and login, and Firebase logging for one
     * list; updateCustomer defaults forced to false, and an override must keep that default.
     */
    interface TelmedexOffersAndNewsListViewModel : Architecture.ViewModel<TelmedexOfferViewState> {
        fun updateCustomer(forced: Boolean = false)
        fun updateOffersAndNews()
        fun performFacebookEnroll()
        fun performGoogleEnroll()
        fun performGoogleLogin()
        fun performFacebookLogin()
        fun logFirebaseSelectItemOfferEvent(offerCode: String)
        fun logFirebaseSelectItemCouponEvent(couponId: Long)
        fun logFirebaseSelectItemNewsEvent(offerCode: String)
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        fun logFirebaseRatingPopupEvents(eventName: CLMFirebase.StandardEvents)
        fun refreshObserverAndGetOffersAndCoupons()
        fun refreshObserverAndGetNews()
        fun refreshAfterSocialLogin()
        fun editAttribute(attribute: Attribute)
    }


    /**
     * showProgress starts as true and offer as null, so a newly created state means the details
     * are still loading until a state holding the offer arrives.
     */
    data class TelmedexOfferDetailsViewState(
            val offer: TelmedexOffer? = null,
            val showProgress: Boolean = true,
            val googleStoreUrl: String = "",
            val appleStoreUrl: String = "",
            val ratingPopupFrequency:Int = 0,
            val imageUri: String = "",
            var attributes: MutableList<Attribute> = arrayListOf(),
            override val stateSync: String = "",
            override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * appliedConditions is nullable, while TelmedexConditionsApplyViewModel exposes a non-null
     * String, so a state built with the default has no conditions text yet.
     */
    data class TelmedexConditionsApplyViewState(
            val appliedConditions: String? = null,
            val showProgress: Boolean = true,
            override val stateSync: String = "",
            override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    interface TelmedexConditionsApplyViewModel : Architecture.ViewModel<TelmedexConditionsApplyViewState> {
        val appliedConditions: String
    }

    /**
     * Offers and news filter view models have identical methods; applyFilter and resetFilter act
     * on the selections made through the four onXSelected calls.
     */
    interface TelmedexOffersFilterViewModel : Architecture.ViewModel<TelmedexOffersFilterViewState> {
        fun onSortSelected(position: Int)
        fun onTrendingSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun onPreferenceSelected(position: Int)
        fun resetFilter()
        fun applyFilter()
    }
    interface TelmedexNewsFilterViewModel : Architecture.ViewModel<TelmedexNewsFilterViewState> {
        fun onSortSelected(position: Int)
        fun onTrendingSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun onPreferenceSelected(position: Int)
        fun resetFilter()
        fun applyFilter()
    }

    /**
     * offersAndCouponsAmount defaults to -1, not 0, so a state that has no count yet can be told
     * apart from a count of zero results; separate Filter and InitFilter lists are kept for offers
     * and coupons.
     */
    data class TelmedexOffersFilterViewState(
            val tags: List<Pair<String, String>> = emptyList(),
            val showProgress: Boolean = true,
            val sortingList: List<String> = emptyList(),
            val trendingList: List<String> = emptyList(),
            val categoriesList: List<String> = emptyList(),
            val preferencesList: List<String> = emptyList(),
            val lastChanceOffer: Int = 0,
            val customerPreferredBrands: List<TelmedexPreferredBrand> = emptyList(),
            val customerPreferredBrandCodesList: List<String> = emptyList(),
            var offersFilterList: List<FilterItem> = emptyList(),
            var offersInitFilter: List<FilterItem> = emptyList(),
            var couponsFilterList: List<FilterItem> = emptyList(),
            var couponsInitFilter: List<FilterItem> = emptyList(),
            val offersAndCouponsAmount: Int = -1,
            override val stateSync: String = "",
            override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState


    /**
     * Mirrors the offers filter state with a single news list pair, adds a nullable isLogged, and
     * also defaults newsAmount to -1.
     */
    data class TelmedexNewsFilterViewState(
            val isLogged: Boolean? = null,
            val tags: List<Pair<String, String>> = emptyList(),
            val showProgress: Boolean = true,
            val sortingList: List<String> = emptyList(),
            val trendingList: List<String> = emptyList(),
            val categoriesList: List<String> = emptyList(),
            val preferencesList: List<String> = emptyList(),
            val lastChanceOffer: Int = 0,
            val customerPreferredBrands: List<TelmedexPreferredBrand> = emptyList(),
            val customerPreferredBrandCodesList: List<String> = emptyList(),
            var newsFilterList: List<FilterItem> = emptyList(),
            var newsInitFilter: List<FilterItem> = emptyList(),
            val newsAmount: Int = -1,
            override val stateSync: String = "",
            override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState


    /**
     * coupon is nullable and showProgress starts as true, as in the offer details state.
     */
    data class TelmedexCouponDetailsViewState(
            val coupon: TelmedexCoupon? = null,
            val showProgress: Boolean = true,
            override val stateSync: String = "",
            override val stateNetwork: String = "",
    ) : BaseViewModel.ApplicationViewState

    /**
     * query is a var and the state is a data class, so changing query on one instance does not
     * change its copies, because String is immutable.
     */
    data class TelmedexOffersSearchViewState(
            val items: List<ClmSearchContract.SearchItem> = emptyList(),
            var query: String = "",
            override val stateSync: String = "",
            override val stateNetwork: String = "",

            ) : BaseViewModel.ApplicationViewState

    data class TelmedexNewsSearchViewState(
            val items: List<ClmSearchContract.SearchItem> = emptyList(),
            var query: String = "",
            override val stateSync: String = "",
            override val stateNetwork: String = "",

            ) : BaseViewModel.ApplicationViewState

    /**
     * offers again uses TelmedexCommonOfferSorting, so search results can hold offers and coupons
     * together. News results below hold only TelmedexOffer.
     */
    data class TelmedexOffersSearchResultViewState(
            val query: String = "",
            val offers: List<TelmedexCommonOfferSorting> = emptyList(),
            val filterAmount: Int = 0,
            override val stateSync: String = "",
            override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Holds news results as plain TelmedexOffer items, and filterAmount defaults to 0.
     */
    data class TelmedexNewsSearchResultViewState(
            val query: String = "",
            val news: List<TelmedexOffer> = emptyList(),
            val filterAmount: Int = 0,
            override val stateSync: String = "",
            override val stateNetwork: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * query is exposed directly, next to the state, and the coupon log method takes the Long
     * coupon id.
     */
    interface TelmedexOffersSearchResultViewModel : Architecture.ViewModel<TelmedexOffersSearchResultViewState> {
        fun logFirebaseSelectItemOfferEvent(offerCode: String)
        fun logFirebaseSelectItemCouponEvent(couponId: Long)
        val query: String
    }

    interface TelmedexNewsSearchResultViewModel : Architecture.ViewModel<TelmedexNewsSearchResultViewState> {
        fun logFirebaseSelectItemNewsEvent(offerCode: String)
        val query: String
    }

    /**
     * offerId is a String, matching the routes that open offer details; acceptOffer and
     * getImageUri return Unit, so their results reach the view only through
     * TelmedexOfferDetailsViewState.
     */
    interface TelmedexOfferDetailsViewModel : Architecture.ViewModel<TelmedexOfferDetailsViewState> {
        fun acceptOffer()
        fun getImageUri()
        val offerId: String
        fun logShareNews()
        fun logFirebaseRatingPopupEvents(eventName: CLMFirebase.StandardEvents)
        fun editAttribute(attribute: Attribute)
    }

    /*
    *
    * Events
    * */
    class PrepareDependentPredicateForSearchNewsSuccessResult : SuccessResult()
    /**
     * The event classes carry no fields, so a receiver can tell them apart only by their class,
     * and each new event needs its own subclass.
     */
    class SavedRecentSearchNewsSuccessResult : SuccessResult()
    class CleanSearchPredicateForSearchNewsSuccessResult : SuccessResult()
    class PrepareDependentPredicateForSearchOfferAndCouponSuccessResult : SuccessResult()
    class SavedRecentSearchOfferOrCouponSuccessResult : SuccessResult()
    class CleanSearchPredicateForSearchOfferAndCouponSuccessResult : SuccessResult()
    class AcceptOfferSuccessResult : SuccessResult()
    class TelmedexGetOfferSuccessResult : SuccessResult()
    /**
     * This also extends SuccessResult, so it travels the same way as the other events and is
     * recognized only by its class.
     */
    class TelmedexInvalidOfferCodeResult : SuccessResult()

    /**
     * Both fields are nullable, so one value can name an offer, a coupon or neither; callers
     * decide which field applies.
     */
    data class OfferCouponId(val offerId: String? = null, val couponId: Long? = null){
        companion object {
            /**
             * Each call builds a new Moshi instance and adapter; Moshi leaves out null properties
             * by default, so OfferCouponId(couponId = 7) produces JSON holding only couponId.
             */
            fun serializeOfferCouponId(offerCouponId: OfferCouponId): String =
                Moshi.Builder().build().adapter(OfferCouponId::class.java).toJson(offerCouponId)

            /**
             * fromJson returns null for the JSON literal null, and the !! then throws
             * NullPointerException; malformed input makes Moshi itself throw, so callers must
             * handle exceptions from both.
             */
            fun deserializeOfferCouponId(offerCouponIdString: String): OfferCouponId =
                Moshi.Builder().build().adapter(OfferCouponId::class.java).fromJson(offerCouponIdString)!!
        }
    }

    /**
     * Names only which list, offers or news, is meant, with no payload; unlike
     * TelmedexOffersRoutes it is not Serializable.
     */
    sealed class TelmedexOffersOrNewsRoute {
        object OffersRoute : TelmedexOffersOrNewsRoute()
        object NewsRoute : TelmedexOffersOrNewsRoute()
    }
}
