/*
 * Reports whether query results have finished loading by reading the isLoaded flag of the results.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import io.realm.RealmModel
import io.realm.RealmResults

internal object ResultsLoaded : (RealmResults<RealmModel>) -> Boolean {
    override fun invoke(resultsLoaded: RealmResults<RealmModel>): Boolean {
        return resultsLoaded.isLoaded
    }
}
