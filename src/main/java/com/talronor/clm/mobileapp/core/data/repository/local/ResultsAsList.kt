/*
 * Exposes query results as a plain List by casting them, so no elements are copied.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import io.realm.RealmModel
import io.realm.RealmResults

internal object ResultsAsList : (RealmResults<RealmModel>)-> List<RealmModel> {
    override fun invoke(copiedObjects: RealmResults<RealmModel>) = copiedObjects as List<RealmModel>
}
