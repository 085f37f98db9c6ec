/*
 * Stores an amount per menu code in Realm, one row per code. MenuRepository reads these rows for
 * the menu.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class OldMenuParameter(
        @PrimaryKey
        override var code: String = "",
        override var amount: Long = 0): RealmObject(), com.talronor.clm.mobileapp.core.data.model.OldMenuParameter
