/*
 * Realm-stored badge implementing the contract, keyed by code, so two badges with the same code
 * count as one stored object. Every parameter has a default, which gives Realm the no-argument
 * constructor it needs.
 */
package com.talronor.clm.mobile.telmedex.badges.data.model.realm

import com.talronor.clm.mobile.telmedex.badges.data.model.TelmedexBadgeDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexBadge(
        @PrimaryKey
        override var code: String = "",
        override var name: String = "",
        override var description: String? = "",
        override var disclaimer: String? = "",
        override var imageId: Long = 0,
        override var displayPriority: Long = 0,
        override var achieved: Boolean = false,
        override var category: TelmedexBadgeCategory? = null,
        override var tracker: TelmedexBadgeTracker? = null,
) : RealmObject(), TelmedexBadgeDataContract.TelmedexBadge
