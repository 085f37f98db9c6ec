/*
 * Orders Dictionary entries ascending by their order value through compareValues, which ranks a
 * null order before any non-null one.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobileapp.core.data.model.Dictionary

class TelmedexEnrollViewModelGetParametersSortedBy1<T> : Comparator<Dictionary> {
    override fun compare(o1: Dictionary, o2: Dictionary): Int = compareValues(o1.order, o2.order)
}
