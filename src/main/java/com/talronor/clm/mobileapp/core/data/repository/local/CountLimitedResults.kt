/*
 * Caps query results at the predicate's count of leading items, returning a sub-list when it trims
 * and the results themselves otherwise.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import io.realm.RealmModel
import io.realm.RealmResults

internal class CountLimitedResults(private val clmCount: CLMCountPredicate?) :
    (RealmResults<RealmModel>) -> List<RealmModel> {
    override fun invoke(resultsList: RealmResults<RealmModel>): List<RealmModel> {
        // A null predicate, or fewer rows than the count, skips trimming.
        return if(clmCount?.let{resultsList.size >= it.count } == true) {
            resultsList.subList(0, clmCount.count)
        } else {
            resultsList
        }
    }
}
