package com.talronor.clm.mobileapp.core.data.model.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The id joins code and domain as "code-domain".
 */
open class Dictionary(
        @PrimaryKey
        override var id: String = "",
        override var code: String = "",
        override var value: String = "",
        override var valueEN: String = "",
        override var imageId: String = "",
        override var domain: String = "",
        override var order: Int = 0): RealmObject(), com.talronor.clm.mobileapp.core.data.model.Dictionary
