package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

/**
 * Issue date matters only when baseComparator reports equality. Otherwise its result passes
 * through unchanged.
 */
class TelmedexOffersAndNewsListViewModelIssueDateThenDescending2<T>(private val baseComparator: Comparator<T>): Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = baseComparator.compare(a, b)
        // With b before a, later issue dates sort earlier. Elements that are not
        // TelmedexCommonOfferSorting throw here.
        return if (result == 0) {
            // use issueDate when objects are equals
            compareValues((b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate(), (a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate())
        }
        else {
            result
        }
    }
}
