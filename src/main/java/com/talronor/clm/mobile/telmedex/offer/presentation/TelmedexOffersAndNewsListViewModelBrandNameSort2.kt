/*
 * Orders elements ascending by brand name through compareValues, so null names sort first; any
 * element that is not TelmedexCommonOfferSorting throws at the cast.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

class TelmedexOffersAndNewsListViewModelBrandNameSort2<T>: Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName(), (b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName())
}
