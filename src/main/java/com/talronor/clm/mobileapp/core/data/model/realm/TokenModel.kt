package com.talronor.clm.mobileapp.core.data.model.realm

import com.talronor.clm.mobileapp.core.util.SINGLETON_ID
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One stored token: every save shares the SINGLETON_ID key and replaces the previous token.
 */
open class TokenModel(
        @PrimaryKey
        var id: Long = SINGLETON_ID,
        override var token: String = "",
        override var refreshToken: String = ""): RealmObject(), com.talronor.clm.mobileapp.core.data.model.TokenModel
