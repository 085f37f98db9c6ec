/*
 * Wraps the list's first element in an optional, or wraps null when the list is empty, so an empty
 * result never gets indexed.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.realm.RealmModel

internal object FirstItemOptional : (List<RealmModel>)->ClmOptional<RealmModel> {
    override fun invoke(list: List<RealmModel>): ClmOptional<RealmModel> {
        return ClmOptional.of(if (list.isNotEmpty()) list[0] else null)
    }
}
