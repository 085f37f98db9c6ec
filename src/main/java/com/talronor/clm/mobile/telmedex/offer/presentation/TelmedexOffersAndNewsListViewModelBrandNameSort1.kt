package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract

import java.util.Comparator

class TelmedexOffersAndNewsListViewModelBrandNameSort1<T>:Comparator<T> {
    /**
     * Sorts ascending by brand name. Null names come first, and any element that is not
     * TelmedexCommonOfferSorting throws.
     */
    override fun compare(a: T, b: T) = compareValues((a as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName(), (b as TelmedexOfferDataContract.TelmedexCommonOfferSorting).commonBrandName())
}
