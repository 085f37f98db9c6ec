/*
 * Loads news items for a search query, sorts them by the NEWS entry of the shared filter
 * singleton, and publishes the sorted list and a filter count into view state. Construction puts
 * the query into state, runs a first load, registers a filter listener that reloads on each filter
 * change, and logs a search-result event. Each reload disposes the previous subscription before
 * subscribing again, so only the newest subscription writes state. Clearing the view model
 * disposes the subscription and unregisters the listener.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.news

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable

class TelmedexNewsSearchResultViewModel(
    override val app: Application,
    override val query: String
) : TelmedexViewModel<TelmedexOffersContract.TelmedexNewsSearchResultViewState>(app),
    TelmedexOffersContract.TelmedexNewsSearchResultViewModel {

    private val firebase = injector(app).instance<TelmedexFirebase>()
    private val firebaseEnhancedEventHelper = injector(app).instance<TelmedexFirebaseEnhancedEventHelper>()
    private val offersAndNewsUseCase = injector(app).instance<TelmedexOffersContract.TelmedexOfferAndNewsUseCase>()
    /**
     * Holds the current subscription so a reload can dispose it before replacing it.
     */
    private var newsDisposable: Disposable? = null
    private var newsListener: NewsSearchFilterListener? = null

    init {
        // The query goes into state before the first load so the initial state already carries it.
        setState(state.copy(query = query))
        refreshObserverAndGetNews()
        // Kept in a field so onCleared can remove this same listener instance.
        newsListener = NewsSearchFilterListener()
        addFilterListener(FilterType.NEWS, newsListener!!)
        firebase.log(
            CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT,
            mapOf(
                CLMFirebase.Parameters.SEARCH_TERM to query,
                CLMFirebase.Parameters.SCREEN_NAME to screenName
            )
        )
    }

    private fun refreshObserverAndGetNews() {
        // Disposing first stops an older, slower subscription from overwriting state with results
        // for outdated filters.
        newsDisposable?.dispose()
        // Active filter count, plus one when a sort order is chosen
        val newAmount =
            (if (filterSingleton.filters[FilterType.NEWS]?.sortOrder != null) 1 else 0) +
                    (filterSingleton.filters[FilterType.NEWS]?.activeFilterCount ?: 0)
        // Subtracting the sort term again leaves just the active filter count; for example, a
        // chosen sort order plus 2 filters gives newAmount 3 and newsFilterAmount 2.
        val newsFilterAmount = newAmount - (if (filterSingleton.filters[FilterType.NEWS]?.sortOrder != null) 1 else 0)

        newsDisposable = offersAndNewsUseCase.getNews(
            filterSingleton.filters[FilterType.NEWS]?.predicate
        )
            .subscribeWith(ViewModelObserver(this, onNext = { news: List<TelmedexOfferDataContract.TelmedexOffer> ->
                val sortedNews = when (newAmount) {
                    // With no sort order and no active filters, items are shown newest start date
                    // first.
                    0 -> news.toList().sortedByDescending { it.commonStartDateLong() }
                    else -> {
                        // A missing NEWS filter entry falls back to a default FilterPriority();
                        // priorities other than 0 to 3 keep the order the use case emitted.
                        when ((filterSingleton.filters[FilterType.NEWS]?.topPriority
                            ?: FilterPriority()).priority) {
                            0 -> {
                                // Priority 0 sorts by brand name alone; a null sort order counts
                                // as ascending, and any other order sorts descending.
                                when (filterSingleton.filters[FilterType.NEWS]?.sortOrder
                                    ?: Order.ASCENDING) {
                                    Order.ASCENDING -> news.toList()
                                        .sortedBy { it.commonBrandName() }
                                    else -> news.toList().sortedByDescending { it.commonBrandName() }
                                }
                            }
                            1 -> {
                                // Priority 1 puts the latest expiry first, breaking ties by brand
                                // name A to Z and then by newest start date.
                                news.toList().sortedWith(
                                    compareByDescending<TelmedexOfferDataContract.TelmedexCommonOfferSorting> { it.commonExpiryDateLong() }
                                        .thenBy { it.commonBrandName() }
                                        .thenByDescending { it.commonStartDateLong() })
                            }
                            2 -> {
                                // Priority 2 puts the newest start date first, then brand name A
                                // to Z, then latest expiry.
                                news.toList().sortedWith(
                                    compareByDescending<TelmedexOfferDataContract.TelmedexCommonOfferSorting> { it.commonStartDateLong() }
                                        .thenBy { it.commonBrandName() }
                                        .thenByDescending { it.commonExpiryDateLong() })
                            }
                            3 -> {
                                // Priority 3 sorts by brand name A to Z, then newest start date,
                                // then latest expiry.
                                news.toList().sortedWith(
                                    compareBy<TelmedexOfferDataContract.TelmedexCommonOfferSorting> { it.commonBrandName() }
                                        .thenByDescending { it.commonStartDateLong() }
                                        .thenByDescending { it.commonExpiryDateLong() })
                            }
                            else -> news.toList()
                        }
                    }
                }
                setState(
                    state.copy(
                        news = sortedNews, filterAmount = newsFilterAmount
                    )
                )
            })
        )
        // The subscription is also added to the base class's disposables collection.
        disposables.add(newsDisposable!!)

    }

    override fun getDefaultViewState(): TelmedexOffersContract.TelmedexNewsSearchResultViewState {
        return TelmedexOffersContract.TelmedexNewsSearchResultViewState()
    }

    inner class NewsSearchFilterListener : BaseViewModel.FilterChangeListener {

        override fun onFilterChanged() {
            refreshObserverAndGetNews()
        }

    }

    /**
     * Finds the first item in the current state whose code matches; first throws
     * NoSuchElementException when no item matches.
     */
    override fun logFirebaseSelectItemNewsEvent(offerCode: String) {
        firebaseEnhancedEventHelper.logSelectItemEvent(
            state.news.first { it.code == offerCode } as TelmedexOfferDataContract.TelmedexCommonOfferSorting,
            screenName
        )

    }

    override fun onCleared() {
        newsDisposable?.dispose()
        // Unregistering stops the shared filter singleton from triggering reloads on a cleared
        // view model.
        newsListener?.let {
            removeFilterListener(FilterType.NEWS, it)
        }
        super.onCleared()
    }

}
