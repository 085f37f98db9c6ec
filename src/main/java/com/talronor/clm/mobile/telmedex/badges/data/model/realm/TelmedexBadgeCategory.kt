/*
 * Realm-stored category keyed by code, so many badges can link to one shared category object. Its
 * texts are non-null, unlike the badge's.
 */
package com.talronor.clm.mobile.telmedex.badges.data.model.realm

import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexBadgeCategory(
        @PrimaryKey
        override var code: String = "",
        override var name: String = "",
        override var description: String = "",
        override var disclaimer: String = "",
        override var imageId: Long = 0,
        override var displayPriority: Long = 0,
) : RealmObject(), TelmedexBadgeDataContract.TelmedexBadgeCategory
