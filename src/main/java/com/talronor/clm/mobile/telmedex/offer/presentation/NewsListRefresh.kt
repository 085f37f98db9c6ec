/*
 * Sorts a list of offers as news and stores it, together with the given filter count, in the view
 * model's state. With no sort-affecting filters the newest start date comes first. Otherwise the
 * NEWS filter's top priority picks the order of the sort keys, and its sort order applies only to
 * the brand-only sort.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.presentation.FilterPriority
import com.talronor.clm.mobileapp.core.presentation.FilterType

private class NewsListRefresh(private val newsFilterWithSortAmount: Int, private val model: TelmedexOffersAndNewsListViewModel, private val newsFilterAmount: Int) :
    ((List<TelmedexOffer>) -> Unit) {
    override fun invoke(list: List<TelmedexOffer>) {
        val sortedList = list.toList().let { list ->
            if (newsFilterWithSortAmount == 0) {
                // Newest start date first. The sort is stable, so offers with equal dates keep
                // their input order.
                list.sortedByDescending { it.commonStartDateLong() }
            } else {
                // The top priority of the news filter decides which key leads the sort
                when ((model.filterSingleton.filters[FilterType.NEWS]
                    ?.topPriority ?: FilterPriority()).priority) {
                    // Sort by brand name only. The direction comes from the NEWS filter's sort
                    // order, which is ascending when that filter is absent.
                    0 -> {
                        when ((model.filterSingleton.filters[FilterType.NEWS]
                            ?.sortOrder ?: Order.ASCENDING)) {
                            Order.ASCENDING -> list.sortedBy { it.commonBrandName() }
                            else -> list.sortedByDescending { it.commonBrandName() }
                        }
                    }
                    // Latest expiry first, with ties broken by brand A to Z and then by latest
                    // start. For example, expiries 5, 5, 3 with brands B, A, C give A, B, C.
                    1 -> {
                        list.sortedWith(
                            compareByDescending<TelmedexCommonOfferSorting> { it.commonExpiryDateLong() }
                                .thenBy { it.commonBrandName() }
                                .thenByDescending { it.commonStartDateLong() })
                    }
                    // Latest start first, then brand, then latest expiry. The filter's sort order
                    // is ignored here.
                    2 -> {
                        list.sortedWith(
                            compareByDescending<TelmedexCommonOfferSorting> { it.commonStartDateLong() }
                                .thenBy { it.commonBrandName() }
                                .thenByDescending { it.commonExpiryDateLong() })
                    }
                    // Brand A to Z, then latest start, then latest expiry. Any other priority
                    // value leaves the list in its input order.
                    3 -> {
                        list.sortedWith(compareBy<TelmedexCommonOfferSorting> { it.commonBrandName() }
                            .thenByDescending { it.commonStartDateLong() }
                            .thenByDescending { it.commonExpiryDateLong() })
                    }
                    else -> list
                }
            }
        }
        // Writes the count and the sorted list in one copy, so all other state fields keep their
        // values.
        model.state = model.state.copy(
            newsFilterAmount = newsFilterAmount,
            news = sortedList
        )
    }
}
