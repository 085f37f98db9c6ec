/*
 * Returns the given list itself and does no transformation.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

import io.realm.RealmModel

internal object IdentityList : (List<RealmModel>)->List<RealmModel> {
    override fun invoke(realmModelsList: List<RealmModel>) = realmModelsList
}
