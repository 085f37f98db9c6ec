/*
 * Stores a preference as a string value under its code, which is the primary key, so there is one
 * row per code.
 */
package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LocalPreferences(
        @PrimaryKey
        override var code: String = "",
        override var value: String = ""): RealmObject(), com.talronor.clm.mobileapp.core.data.model.LocalPreferences
