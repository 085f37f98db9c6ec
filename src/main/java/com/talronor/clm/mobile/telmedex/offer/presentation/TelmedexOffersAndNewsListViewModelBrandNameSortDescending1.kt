/*
 * Orders elements by brand name descending, since the names go to compareValues as b then a; null
 * names sort last, and non-TelmedexCommonOfferSorting elements throw.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

class TelmedexOffersAndNewsListViewModelBrandNameSortDescending1<T>:Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName(), (a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName())
}
