/*
 * Declares, inside one interface, the view states, navigation routes and view, presenter and
 * view-model contracts for a group of brand screens. These are a tabbed brand list split into all
 * and followed partners, a brand detail screen, and, for each of the two lists, a search screen, a
 * search-result screen and a filter screen. Each screen has a data-class state that its view
 * receives whole through render, a presenter interface that takes user actions, and in most cases
 * a view-model interface typed to that state through Architecture.ViewModel. Moves between screens
 * are values of the sealed TelmedexBrandsRoutes, carrying a partner code or query where the target
 * needs one. Apart from constants and data holders, the code here fixes only shapes and
 * signatures.
 */
package com.talronor.clm.mobile.telmedex.partner

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartnerLinks
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel.ApplicationViewState
import com.talronor.clm.mobileapp.core.presentation.FilterItem
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

import io.reactivex.Observable

import java.io.Serializable

interface TelmedexBrandsContract {
    /**
     * Compile-time string constants shared by every implementer of this contract; being const val,
     * they are inlined at each use site.
     */
    companion object {
        const val PARTNERS_CATEGORIES = "PARTNER_CATEGORIES"

        const val FACEBOOK = "facebook"
        const val INSTAGRAM = "instagram"
        const val TWITTER = "twitter"
        const val YOUTUBE = "youtube"
    }

    /**
     * State shared by the tabbed container and both list tabs, since TelmedexBrandsView,
     * TelmedexAllBrandsListView and TelmedexFollowedBrandsListView all render this type.
     * filterType is the only var: it can be changed on an existing instance, while every other
     * field changes only through copy, and as a constructor property it still takes part in equals
     * and copy. allFilterAmount and followedFilterAmount keep one count per tab, matching the two
     * counts passed to TelmedexBrandsView.refreshFilterAmount. customer is nullable and defaults
     * to null.
     */
    data class TelmedexBrandsViewState(
        override val stateSync: String  = "",
        override val stateNetwork: String = "" ,
        val initList: Int = 0,
        val showProgress: Boolean = false,
        val filters: List<Pair<Int, String>> = emptyList(),
        var filterType: TelmedexBrandsView.FilterType = TelmedexBrandsView.FilterType.ALL,
        val activeFilter: Int = 0,
        val allFilterAmount: Int = 0,
        val followedFilterAmount: Int = 0,
        val brands: List<TelmedexPartner> = emptyList(),
        val followedBrands: List <TelmedexPartner> = emptyList(),
        val preferredBrandsCodes: List <String> = emptyList(),
        val customer: TelmedexCustomerDetails? = null,
        val isLogged: Boolean = false
    ) : ApplicationViewState

    /**
     * Every destination reachable from these screens forms one sealed hierarchy, so a when over a
     * route can be exhaustive without an else branch. The base type is Serializable, so Java
     * serialization of a route also needs its payload, such as RegisterTransferData, to be
     * serializable.
     */
    sealed class TelmedexBrandsRoutes : Serializable {
        /**
         * Destinations that need a partner carry its code as a plain String. These are ordinary
         * classes rather than data classes, so they get no generated equals.
         */
        class TelmedexBrandsDetailsRoutes(val partnerCode: String): TelmedexBrandsRoutes()

        class TelmedexBrandsDetailsToLocationsRoutes(val partnerCode: String): TelmedexBrandsRoutes()

        /**
         * Routes without a payload are singleton objects, so a single instance serves every
         * navigation to them.
         */
        object TelmedexBrandsToAllBrandsFilterRoute : TelmedexBrandsRoutes()
        object TelmedexBrandsToFollowedBrandsFilterRoute : TelmedexBrandsRoutes()
        object TelmedexBrandsToAllBrandsSearchRoute : TelmedexBrandsRoutes()
        object TelmedexBrandsToFollowedBrandsSearchRoute : TelmedexBrandsRoutes()
        object TelmedexBrandsToLoginRoute : TelmedexBrandsRoutes()
        /**
         * transfer is optional and defaults to null, so this route can be built with no arguments.
         */
        class TelmedexBrandsToRegisterRoute(val transfer: WalkthroughContract.RegisterTransferData? = null) : TelmedexBrandsRoutes()

        /**
         * Search-result routes carry the query text. The All and Followed variants are separate
         * classes, so a handler can tell which list a search came from by type alone.
         */
        class TelmedexSearchAllBrandsSearchResultRoute(val query: String) : TelmedexBrandsRoutes()
        class TelmedexSearchFollowedBrandsSearchResultRoute(val query: String) : TelmedexBrandsRoutes()
        class TelmedexSearchAllBrandsToBrandDetailsRoute(val partnerCode: String) : TelmedexBrandsRoutes()
        class TelmedexSearchFollowedBrandsToBrandDetailsRoute(val partnerCode: String) : TelmedexBrandsRoutes()
    }

    /**
     * Container screen for the two brand tabs; it renders the same state type as both list tabs.
     */
    interface TelmedexBrandsView :
        Architecture.Screen<TelmedexBrandsPresenter>,
        BaseView{
        /**
         * FilterType and ListType have the same two constants but are distinct types, so a value
         * of one cannot be passed where the other is expected.
         */
        enum class FilterType {ALL, FOLLOWED}
        enum class ListType { ALL, FOLLOWED }
        fun render(state: TelmedexBrandsViewState)
        fun showFilterSearchView()
        fun hideFilterSearchView()
        /**
         * Takes the counts for both tabs alongside the selected position, so the view is handed
         * the numbers rather than reading them from state.
         */
        fun refreshFilterAmount(position: Int, allFilterAmount: Int, followedFilterAmount: Int)
    }

    interface TelmedexBrandsPresenter :
        Architecture.Presenter {
        fun onFilterPressed()
        fun onSearchPressed()
        /**
         * Tab selection arrives here as a raw Int position, while TelmedexBrandsViewState keeps
         * the selection both as activeFilter and as filterType.
         */
        fun setFilterType(position: Int)
        fun refreshFilterAmount(position: Int)
        fun hideOrShowFilterSearchViewForGuestInOffersList(position: Int)
    }

    /**
     * View model of the tabbed screen. type is read-only on this interface. The login and enroll
     * methods take no arguments and return Unit, so they report nothing directly to their caller.
     */
    interface TelmedexBrandsViewModel: Architecture.ViewModel<TelmedexBrandsViewState> {
        val type: Int
        fun onFollowPartnerClick(partnerCode: String)
        fun getLogged()
        /**
         * Takes both the event name and the sign-up option as CLMFirebase types, so one method
         * covers any pairing of the two.
         */
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        fun refreshAfterSocialLogin()
        fun performGoogleLogin()
        fun performFacebookLogin()
        fun performGoogleEnroll()
        fun performFacebookEnroll()
    }

    /**
     * The All list tab has a presenter but no view-model interface of its own, and it renders the
     * container's TelmedexBrandsViewState.
     */
    interface TelmedexAllBrandsListView:
        Architecture.Screen<TelmedexAllBrandsListPresenter>,
        BaseView {
        fun render(state: TelmedexBrandsViewState)
    }

    interface TelmedexAllBrandsListPresenter : Architecture.Presenter {
        fun followBrand(partnerCode: String)
        fun toBrandDetails(partnerCode: String)
        fun showSignUpDialog()
    }

    /**
     * Same arrangement as the All list tab; its presenter offers login and register actions where
     * the All list offers showSignUpDialog.
     */
    interface TelmedexFollowedBrandsListView:
        Architecture.Screen<TelmedexFollowedBrandsListPresenter>,
        BaseView {
        fun render(state: TelmedexBrandsViewState)
    }

    interface TelmedexFollowedBrandsListPresenter : Architecture.Presenter {
        fun followBrand(partnerCode: String)
        fun toBrandDetails(partnerCode: String)
        fun onLoginClicked()
        fun onRegisterClicked()
    }

    /**
     * Detail screen state. showProgress starts true here, unlike the list states, so a freshly
     * built state shows progress until a copy sets it false. Links come already split into social,
     * e-commerce and food-delivery lists, each defaulting to empty; brand and customer are
     * nullable.
     */
    data class TelmedexBrandDetailsViewState(
        val brand: TelmedexPartner? = null,
        val customer: TelmedexCustomerDetails? = null,
        val socialLinks: List<TelmedexPartnerLinks> = emptyList(),
        val ecommerceLinks: List<TelmedexPartnerLinks> = emptyList(),
        val foodDeliveryLinks: List<TelmedexPartnerLinks> = emptyList(),
        val isPreferredBrand: Boolean = false,
        val showProgress: Boolean = true,
        val isLogged: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): ApplicationViewState

    interface TelmedexBrandDetailsView:
        Architecture.Screen<TelmedexBrandDetailsPresenter>,
        BaseView {
        /**
         * Item view-type ids for the detail screen: six distinct values from 0 to 5, which must
         * stay unique if one is changed or added.
         */
        companion object {
            const val VIEW_TYPE_BRAND_DETAILS_CATEGORY = 0
            const val VIEW_TYPE_BRAND_DETAILS_DESCRIPTION = 1
            const val VIEW_TYPE_BRAND_DETAILS_SOCIAL = 2
            const val VIEW_TYPE_BRAND_DETAILS_E_COMMERCE_LINK = 3
            const val VIEW_TYPE_BRAND_DETAILS_FOOD_DELIVERY_LINK = 4
            const val VIEW_TYPE_BRAND_DETAILS_TITLE = 5
        }

        fun render(state: TelmedexBrandDetailsViewState)
        /**
         * Location clicks come as an RxJava Observable<Any>, so subscribers react to each emission
         * and get no typed value with it.
         */
        fun onLocationButtonClick(): Observable<Any>
        fun hideAcceptButton()
    }

    interface TelmedexBrandDetailsPresenter : Architecture.Presenter {
        fun onFollowPressed()
        fun showSignUpDialog()
        fun onClosePressed()
        fun onWebsiteClicked(link: String)
    }

    /**
     * Unlike TelmedexBrandsViewModel, onFollowPartnerClick here takes no partner code; the code is
     * read through getPartnerCode instead.
     */
    interface TelmedexBrandDetailsViewModel: Architecture.ViewModel<TelmedexBrandDetailsViewState> {
        fun getPartnerCode(): String
        fun onFollowPartnerClick()
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        fun refreshAfterSocialLogin()
        fun performGoogleLogin()
        fun performFacebookLogin()
        fun createDependentLocationFilter()
        fun clearDependentLocationFilter()
        fun performGoogleEnroll()
        fun performFacebookEnroll()
    }

    /**
     * Search-screen state. query is a var and can be set in place. items holds
     * ClmSearchContract.SearchItem values, a type with a SearchRecentItem subtype.
     */
    data class TelmedexAllBrandsSearchViewState(
        val items: List<ClmSearchContract.SearchItem> = emptyList(),
        var query: String = "",
        val customer: TelmedexCustomerDetails? = null,
        val isLogged: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : ApplicationViewState

    interface TelmedexAllBrandsSearchResultView:
        Architecture.Screen<TelmedexAllBrandsSearchResultPresenter>,
        BaseView {
        /**
         * render takes TelmedexAllBrandsSearchResultViewState, which is declared further down;
         * Kotlin allows the forward reference.
         */
        fun render(state: TelmedexAllBrandsSearchResultViewState)
    }

    interface TelmedexAllBrandsSearchResultPresenter : Architecture.Presenter {
        fun followBrand(partnerCode: String)
        fun toBrandDetails(partnerCode: String)
        fun onFilterPressed()
        fun onSearchPressed()
    }

    /**
     * query is read-only here. Follow actions pass the partner code explicitly, as in the tabbed
     * screen's view model.
     */
    interface TelmedexAllBrandsSearchResultViewModel: Architecture.ViewModel<TelmedexAllBrandsSearchResultViewState> {
        val query: String
        fun onFollowPartnerClick(partnerCode: String)
    }

    /**
     * Result state holds a single filterAmount rather than the per-tab pair in
     * TelmedexBrandsViewState, because each result screen has its own state type for one list.
     */
    data class TelmedexAllBrandsSearchResultViewState(
        val query: String = "",
        val brands: List<TelmedexPartner> = emptyList(),
        val followedBrands: List<TelmedexPartner> = emptyList(),
        val preferredBrandsCodes: List <String> = emptyList(),
        val customer: TelmedexCustomerDetails? = null,
        val isLogged: Boolean = false,
        val filterAmount: Int = 0,
        val showProgress: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): ApplicationViewState

    interface TelmedexAllBrandsSearchView:
        Architecture.Screen<TelmedexAllBrandsSearchPresenter>,
        BaseView {
        fun render(state: TelmedexAllBrandsSearchViewState)
        /**
         * Typed text arrives as an RxJava Observable<String>, one emission per change the view
         * reports.
         */
        fun queryTextChanged(): Observable<String>
        fun cleanSearchInput()
    }

    interface TelmedexAllBrandsSearchPresenter: Architecture.Presenter {
        fun onClearInputSearchPressed()
        fun onBackPressed()
        fun onSearchDoneClicked(query: String)
        /**
         * Recent entries are passed as the whole SearchRecentItem, while suggestions arrive only
         * as a partner code string.
         */
        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)
        fun onSearchSuggestionItemClicked(partnerCode: String)
    }

    /**
     * Marker results that carry no fields of their own, so what they convey is their type.
     */
    class  CleanSearchPredicateForAllBrandsSuccessResult : SuccessResult()
    class  SavedRecentSearchAllBrandsSuccessResult : SuccessResult()
    class  PrepareDependentPredicateForAllBrandsSuccessResult : SuccessResult()

    interface TelmedexAllBrandsSearchViewModel: Architecture.ViewModel<TelmedexAllBrandsSearchViewState> {
        companion object {
            /**
             * This value differs from the followed-brands SEARCH_TAG, so anything keyed by it
             * keeps the two searches apart.
             */
            const val SEARCH_TAG = "AllBrandsSearchTag"
        }

        fun requestAllSearchData()
        fun queryData(query: String)
        fun clearSearchPredicate()
        fun saveRecentSearch(query: String)
        fun requestLastSearchData()
        fun prepareDependentPredicate(query: String)
    }

    /**
     * Mirror of TelmedexAllBrandsSearchViewState for the followed list, with the same fields and
     * defaults.
     */
    data class TelmedexFollowedBrandsSearchViewState(
        val items: List<ClmSearchContract.SearchItem> = emptyList(),
        var query: String = "",
        val customer: TelmedexCustomerDetails? = null,
        val isLogged: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ) : ApplicationViewState

    interface TelmedexFollowedBrandsSearchResultView:
        Architecture.Screen<TelmedexFollowedBrandsSearchResultPresenter>,
        BaseView {
        fun render(state: TelmedexFollowedBrandsSearchResultViewState)
    }

    interface TelmedexFollowedBrandsSearchResultPresenter : Architecture.Presenter {
        fun followBrand(partnerCode: String)
        fun toBrandDetails(partnerCode: String)
        fun onFilterPressed()
        fun onSearchPressed()
    }

    interface TelmedexFollowedBrandsSearchResultViewModel: Architecture.ViewModel<TelmedexFollowedBrandsSearchResultViewState> {
        val query: String
        fun onFollowPartnerClick(partnerCode: String)
    }

    /**
     * Mirror of TelmedexAllBrandsSearchResultViewState for the followed list, with the same fields
     * and defaults.
     */
    data class TelmedexFollowedBrandsSearchResultViewState(
        val query: String = "",
        val brands: List<TelmedexPartner> = emptyList(),
        val followedBrands: List<TelmedexPartner> = emptyList(),
        val preferredBrandsCodes: List <String> = emptyList(),
        val customer: TelmedexCustomerDetails? = null,
        val isLogged: Boolean = false,
        val filterAmount: Int = 0,
        val showProgress: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): ApplicationViewState

    interface TelmedexFollowedBrandsSearchView:
        Architecture.Screen<TelmedexFollowedBrandsSearchPresenter>,
        BaseView {
        fun render(state: TelmedexFollowedBrandsSearchViewState)
        fun queryTextChanged(): Observable<String>
        fun cleanSearchInput()
    }

    interface TelmedexFollowedBrandsSearchPresenter: Architecture.Presenter {
        fun onClearInputSearchPressed()
        fun onBackPressed()
        fun onSearchDoneClicked(query: String)
        fun onSearchRecentItemClicked(item: ClmSearchContract.SearchItem.SearchRecentItem)
        /**
         * Suggestion clicks pass a String named id here, where the All-brands presenter names the
         * same parameter partnerCode.
         */
        fun onSearchSuggestionItemClicked(id: String)
    }

    /**
     * Followed-list counterparts of the All-brands marker results, again with no fields of their
     * own.
     */
    class  CleanSearchPredicateForFollowedBrandsSuccessResult : SuccessResult()
    class  SavedRecentSearchFollowedBrandsSuccessResult : SuccessResult()
    class  PrepareDependentPredicateForFollowedBrandsSuccessResult : SuccessResult()

    interface TelmedexFollowedBrandsSearchViewModel: Architecture.ViewModel<TelmedexFollowedBrandsSearchViewState> {
        companion object {
            const val SEARCH_TAG = "FollowedBrandsSearchTag"
        }

        fun requestAllSearchData()
        fun queryData(query: String)
        fun clearSearchPredicate()
        fun saveRecentSearch(query: String)
        fun requestLastSearchData()
        fun prepareDependentPredicate(query: String)
    }

    /**
     * allBrandsAmount defaults to -1, which no count of zero or more can equal, and showProgress
     * starts true. allBrandsFilterList and allBrandsInitFilter are vars holding FilterItem lists,
     * so they can be replaced on an existing instance without copy.
     */
    data class TelmedexAllBrandsFilterViewState(
        val tags: List<Pair<String, String>> = emptyList(),
        val showProgress: Boolean = true,
        val sortingList: List<String> = emptyList(),
        val categoriesList: List<String> = emptyList(),
        var allBrandsFilterList: List<FilterItem> = emptyList(),
        var allBrandsInitFilter: List<FilterItem> = emptyList(),
        val allBrandsAmount: Int = -1,
        val isLogged: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): ApplicationViewState

    interface TelmedexAllBrandsFilterView:
        Architecture.Screen<TelmedexAllBrandsFilterPresenter>,
        BaseView {

        /**
         * Section view-type ids: 0 for the sort-by section and 1 for the category section.
         */
        companion object {
            const val VIEW_TYPE_ALL_BRANDS_FILTER_SORT_BY = 0
            const val VIEW_TYPE_ALL_BRANDS_FILTER_CATEGORY = 1
        }

        fun render(state: TelmedexAllBrandsFilterViewState)
        /**
         * Show clicks arrive as an Observable<Any>, so subscribers get each click with no typed
         * value attached.
         */
        fun onShowClick(): Observable<Any>
    }

    /**
     * Selections arrive as Int positions; the view model declares the same two methods with the
     * same signatures.
     */
    interface TelmedexAllBrandsFilterPresenter : Architecture.Presenter {
        fun onSortSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun onResetFiltersPressed()
    }

    interface TelmedexAllBrandsFilterViewModel: Architecture.ViewModel<TelmedexAllBrandsFilterViewState> {
        fun onSortSelected(position: Int)
        fun onCategorySelected(position: Int)
        /**
         * applyFilter and resetFilter take no arguments, so any selection they use must already be
         * held by the view model from onSortSelected and onCategorySelected.
         */
        fun applyFilter()
        fun resetFilter()
    }

    /**
     * Mirror of the all-brands filter state: followedBrandsAmount also defaults to -1 and
     * showProgress to true, and both FilterItem lists are vars.
     */
    data class TelmedexFollowedBrandsFilterViewState(
        val tags: List<Pair<String, String>> = emptyList(),
        val showProgress: Boolean = true,
        val sortingList: List<String> = emptyList(),
        val categoriesList: List<String> = emptyList(),
        var followedBrandsFilterList: List<FilterItem> = emptyList(),
        var followedBrandsInitFilter: List<FilterItem> = emptyList(),
        val followedBrandsAmount: Int = -1,
        val isLogged: Boolean = false,
        override val stateSync: String = "",
        override val stateNetwork: String = ""
    ): ApplicationViewState

    interface TelmedexFollowedBrandsFilterView:
        Architecture.Screen<TelmedexFollowedBrandsFilterPresenter>,
        BaseView {

        companion object {
            /**
             * Same ids as the all-brands filter sections: 0 for sort-by and 1 for category.
             */
            const val VIEW_TYPE_FOLLOWED_BRANDS_FILTER_SORT_BY = 0
            const val VIEW_TYPE_FOLLOWED_BRANDS_FILTER_CATEGORY = 1
        }

        fun render(state: TelmedexFollowedBrandsFilterViewState)
        fun onShowClick(): Observable<Any>
    }

    interface TelmedexFollowedBrandsFilterPresenter : Architecture.Presenter {
        fun onSortSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun onResetFiltersPressed()
    }

    interface TelmedexFollowedBrandsFilterViewModel: Architecture.ViewModel<TelmedexFollowedBrandsFilterViewState> {
        fun onSortSelected(position: Int)
        fun onCategorySelected(position: Int)
        fun applyFilter()
        fun resetFilter()
    }

    /**
     * Tab set for the brands container. Each entry pairs a title resource with the Fragment that
     * holds its content.
     */
    data class TelmedexBrandsTabs(
        val fragmentsWithTitles: List<TelmedexBrandsTab>
    )

    data class TelmedexBrandsTab(
        @StringRes val titleRes: Int,
        val view: Fragment
    )
}
