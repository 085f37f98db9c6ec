/*
 * Caps a list at the predicate's count of leading items, and passes the list through when there is
 * no predicate.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import io.realm.RealmModel

internal class CountLimitedList(private val clmCount: CLMCountPredicate?) :
    (List<RealmModel>) -> List<RealmModel> {
    override fun invoke(resultsList: List<RealmModel>): List<RealmModel> {
        // With count 3, five items keep items 0 to 2, and two items are returned whole.
        return if(clmCount?.let{resultsList.size >= it.count } == true) {
            resultsList.subList(0, clmCount.count)
        } else {
            resultsList
        }
    }
}
