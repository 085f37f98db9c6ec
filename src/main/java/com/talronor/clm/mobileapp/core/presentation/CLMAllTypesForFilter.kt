/*
 * Holds a single process-wide, mutable list of filter data for all types.
 */
package com.talronor.clm.mobileapp.core.presentation

object CLMAllTypesForFilter {
    var allTypes =  ArrayList<CLMFilterPredicate.PredicateFilterDataAll>()
}
