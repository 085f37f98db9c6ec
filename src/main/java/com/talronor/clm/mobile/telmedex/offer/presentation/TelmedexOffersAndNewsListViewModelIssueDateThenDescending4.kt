/*
 * Wraps a base comparator and settles only its ties by issue date, newest first; the base result
 * is returned unchanged whenever it is non-zero.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

class TelmedexOffersAndNewsListViewModelIssueDateThenDescending4<T>(private val baseComparator: Comparator<T>): Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = baseComparator.compare(a, b)
        // Example: the base returns 0 for two offers and a has the later issue date, so
        // compareValues(b, a) is negative and a sorts first.
        return if (result == 0) {
            // use issueDate when objects are equals
            compareValues((b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate(), (a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate())
        }
        else {
            result
        }
    }
}
