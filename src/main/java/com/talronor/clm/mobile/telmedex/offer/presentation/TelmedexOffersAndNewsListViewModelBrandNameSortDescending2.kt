/*
 * Descending brand-name order: swapping a and b in compareValues reverses the sort, putting null
 * names at the end; every element must be TelmedexCommonOfferSorting.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

class TelmedexOffersAndNewsListViewModelBrandNameSortDescending2<T>: Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName(), (a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName())
}
