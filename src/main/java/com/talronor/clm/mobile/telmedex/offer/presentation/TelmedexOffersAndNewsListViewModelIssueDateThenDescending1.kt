/*
 * Wraps any base comparator and breaks only its ties by issue date, with later dates first because
 * b's date is passed before a's.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

class TelmedexOffersAndNewsListViewModelIssueDateThenDescending1<T>(private val baseComparator: Comparator<T>): Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = baseComparator.compare(a, b)
        // The cast runs only on a tie, so a pair that the base comparator already separates never
        // has to be TelmedexCommonOfferSorting.
        return if (result == 0) {
            // use issueDate when objects are equals
            compareValues((b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate(), (a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonIssueDate())
        }
        else {
            result
        }
    }
}
