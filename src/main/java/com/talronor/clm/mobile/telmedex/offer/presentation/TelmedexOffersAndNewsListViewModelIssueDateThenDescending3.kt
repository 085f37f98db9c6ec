package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

/**
 * Adds a secondary key to baseComparator. Ties fall back to issue date in descending order.
 */
class TelmedexOffersAndNewsListViewModelIssueDateThenDescending3<T>(private val baseComparator: Comparator<T>): Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = baseComparator.compare(a, b)
        // A non-zero result skips the cast entirely. Only tied pairs must be
        // TelmedexCommonOfferSorting.
        return if (result == 0) {
            // use issueDate when objects are equals
            compareValues((b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate(), (a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate())
        }
        else {
            result
        }
    }
}
