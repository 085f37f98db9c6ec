/*
 * Stores a past search query together with the tag of the component it belongs to, one Realm row
 * per id.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RecentSearchEntry(
        @PrimaryKey
        override var id: String = "",
        override var componentTag: String = "",
        override var query: String = ""): RealmObject(), com.talronor.clm.mobileapp.core.data.model.RecentSearchEntry
