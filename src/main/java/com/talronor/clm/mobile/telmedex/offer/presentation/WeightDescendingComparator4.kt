/*
 * Orders offers by weight, highest first, by comparing the second argument's weight against the
 * first's with compareValues.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting

private class WeightDescendingComparator4 : Comparator<TelmedexCommonOfferSorting> {
    override fun compare(c1: TelmedexCommonOfferSorting, c2: TelmedexCommonOfferSorting): Int =
        compareValues(c2.commonWeight(), c1.commonWeight())
}
