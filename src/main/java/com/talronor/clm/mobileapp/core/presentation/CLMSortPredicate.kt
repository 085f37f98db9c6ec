/*
 * Holds a sort field, direction and extra sort entries, and maps its own direction onto Realm's
 * Sort for queries.
 */
package com.talronor.clm.mobileapp.core.presentation

import io.realm.Sort

class CLMSortPredicate{

    var sortFieldName : String = "date"    // nazwa pola do sortowania
    var order: Order = Order.ASCENDING     // ASCENDING - rosnaco, DESCENDING - malejaco
    var typesSort = arrayOf<CLMFilterPredicate.PredicateSortData>()

    /**
     * The when is exhaustive, so a new Order value will not compile until it is given a matching
     * Sort.
     */
    fun getProperSortType(): Sort {
        return when(order) {
            Order.ASCENDING -> Sort.ASCENDING
            Order.DESCENDING -> Sort.DESCENDING
        }
    }

    enum class Order{ ASCENDING, DESCENDING }

}
