/*
 * Declares the contract for a badges feature: one shared view state, navigation routes, and the
 * screen, presenter, view model, repository and use case interfaces around it. The host screen,
 * list, details and filter screens all render the same TelmedexBadgesViewState, so each view model
 * publishes that one type. The repository and use case expose badge and category reads as RxJava
 * Observables and refreshes as Completables. Navigation runs through the two route types, carrying
 * a badge code to details or nothing to the filter.
 */
package com.talronor.clm.mobile.telmedex.badges

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.dialog.TelmedexTransactionDialog
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Observable

import java.io.Serializable

interface TelmedexBadgesContract {

    /**
     * Every field has a default (empty lists, false, null, 0 or an empty string), so a state built
     * with no arguments renders as an empty screen. Each screen copies in only the fields it
     * needs.
     */
    data class TelmedexBadgesViewState(
        override val stateSync: String = "",
        override val stateNetwork: String = "",
        val badgesAll: List<TelmedexBadgeDataContract.TelmedexBadge> = emptyList(),
        val badgesAchieved: List<TelmedexBadgeDataContract.TelmedexBadge> = emptyList(),
        val badgesAvailable: List<TelmedexBadgeDataContract.TelmedexBadge> = emptyList(),
        val showProgress: Boolean = false,
        val badge: TelmedexBadgeDataContract.TelmedexBadge? = null,
        val filters: List<Pair<Int, String>> = emptyList(),
        val activeFilter: Int = 0,
        val badgesCategories: List<TelmedexBadgeDataContract.TelmedexBadgeCategory> = listOf(),
        val badgesCategory: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Pairs a string resource id for the tab title with the Fragment shown under it.
     * TelmedexBadgesTabs holds these in display order.
     */
    data class TelmedexBadgesTab(val titleRes: Int, val view: Fragment)

    data class TelmedexBadgesTabs(val fragmentsWithTitles: List<TelmedexBadgesTab>)

    /**
     * This class is separate from TelmedexBadgeDataContract.TelmedexBadgeCategory, which the view
     * state and repository use. Code that refers to the short name gets whichever one its imports
     * select.
     */
    data class TelmedexBadgeCategory(val name: String, val code: String)

    /**
     * CATEGORY is the only value, so clearFilter and showFilterCategory can currently only target
     * category filtering.
     */
    enum class TypeFilter {
        CATEGORY
    }

    /**
     * Routes are Serializable, so a route can be stored wherever Serializable values are accepted.
     * The details route carries only the badge code, and the filter route is a singleton with no
     * data.
     */
    sealed class TelmedexBadgesRoutes : Serializable {
        class TelmedexBadgeDetailsRoutes(val badgeCode: String) : TelmedexBadgesRoutes()
        object TelmedexBadgeFilterRoutes : TelmedexBadgesRoutes()
    }

    interface TelmedexBadgesView : Architecture.Screen<TelmedexBadgesPresenter>, BaseView {
        fun render(state: TelmedexBadgesViewState)
        /**
         * Emits Any, so each emission marks only that a press happened and carries no payload.
         */
        fun filterPressed(): Observable<Any>
    }

    interface TelmedexBadgesListView :
        Architecture.Screen<TelmedexBadgesContract.TelmedexBadgesListPresenter>,
        BaseView {
        fun render(state: TelmedexBadgesContract.TelmedexBadgesViewState)
    }

    interface TelmedexBadgesListPresenter : Architecture.Presenter {
        fun toDetails(code: String)
    }

    interface TelmedexBadgesDetailsView :
        Architecture.Screen<TelmedexBadgesContract.TelmedexBadgesDetailsPresenter>,
        BaseView {
        fun render(state: TelmedexBadgesContract.TelmedexBadgesViewState)
    }

    interface TelmedexBadgesDetailsPresenter : Architecture.Presenter


    interface TelmedexBadgesFilterView :
        Architecture.Screen<TelmedexBadgesContract.TelmedexBadgesFilterPresenter>,
        BaseView {
        fun render(state: TelmedexBadgesContract.TelmedexBadgesViewState)

        fun onUpdatePressed(): Observable<Any>
    }

    interface TelmedexBadgesFilterPresenter : Architecture.Presenter {
        fun clearAllFilter()
        fun clearFilter(type: TypeFilter)

        /**
         * positionChecked is the index in array that starts out checked, and type says which
         * filter the choice applies to.
         */
        fun showFilterCategory(title: String, positionChecked: Int, array: Array<String>, type: TypeFilter)
    }

    interface TelmedexBadgesPresenter : Architecture.Presenter {
        fun goToFilter()
        fun removeFilter(label: String)
        fun sendAnalytics(position: Int)
    }

    interface TelmedexBadgesViewModel : Architecture.ViewModel<TelmedexBadgesViewState> {
        fun removeFilter(label: String)
    }

    /**
     * Also implements TelmedexTransactionDialog.CheckListener, so it can take check callbacks from
     * that dialog. The mutable typeFilter records which filter kind is being edited.
     */
    interface TelmedexBadgesFilterViewModel: Architecture.ViewModel<TelmedexBadgesViewState>,
        TelmedexTransactionDialog.CheckListener {
        fun clearAllFilter()
        fun clearFilter()
        fun setPredicate()
        var typeFilter: TypeFilter
    }

    interface TelmedexBadgesDetailsViewModel : Architecture.ViewModel<TelmedexBadgesViewState>

    /**
     * Its predicate parameters are nullable but have no defaults, so every caller must pass all
     * three. The use case adds null defaults.
     */
    interface TelmedexBadgesRepository : Architecture.Repository, Architecture.LocalRepository {
        fun getBadges(
            sort: CLMSortPredicate?,
            filterPredicate: CLMFilterPredicate?,
            clmCountPredicate: CLMCountPredicate?
        ): Observable<List<TelmedexBadgeDataContract.TelmedexBadge>>

        fun updateBadges(): Completable
        fun updateBadgesCategories(): Completable

        /**
         * RxJava 2 Observables cannot emit null, so a missing badge arrives wrapped in ClmOptional
         * instead.
         */
        fun getBadgeDetails(badgeCode: String): Observable<ClmOptional<TelmedexBadgeDataContract.TelmedexBadge>>
        fun updateBadgeDetails(badgeCode: String): Completable

        fun getBadgesCategories(
            sort: CLMSortPredicate?,
            filterPredicate: CLMFilterPredicate?,
            clmCountPredicate: CLMCountPredicate?
        ): Observable<List<TelmedexBadgeDataContract.TelmedexBadgeCategory>>
    }

    interface TelmedexBadgesUseCase : Architecture.UseCase {
        fun getBadges(
            sort: CLMSortPredicate? = null,
            filterPredicate: CLMFilterPredicate? = null,
            clmCountPredicate: CLMCountPredicate? = null
        ): Observable<List<TelmedexBadgeDataContract.TelmedexBadge>>

        fun updateBadges(): Completable
        fun updateBadgesCategories(): Completable
        /**
         * The use case names these getBadge and updateBadge, while the repository calls them
         * getBadgeDetails and updateBadgeDetails.
         */
        fun getBadge(badgeCode: String): Observable<ClmOptional<TelmedexBadgeDataContract.TelmedexBadge>>
        fun updateBadge(badgeCode: String): Completable

        fun getBadgesCategories(
            sort: CLMSortPredicate? = null,
            filterPredicate: CLMFilterPredicate? = null,
            clmCountPredicate: CLMCountPredicate? = null
        ): Observable<List<TelmedexBadgeDataContract.TelmedexBadgeCategory>>
    }

    companion object {
        const val CODE = "code"
    }
}
