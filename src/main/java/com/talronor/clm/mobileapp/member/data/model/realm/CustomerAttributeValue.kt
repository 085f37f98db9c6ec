/*
 * Realm-persisted code/value pair that implements the shared attribute-value interface and is
 * stored in CustomerDetails attributes.
 */
package com.talronor.clm.mobileapp.member.data.model.realm

import com.talronor.clm.mobileapp.member.data.model.CustomerAttributeValue as CustomerAttributeValueInterface
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Code is the primary key, so entries with equal codes share one stored row.
 */
open class CustomerAttributeValue(
        @PrimaryKey
        override var code: String = "",
        override var value: String = "",
) : RealmObject(), CustomerAttributeValueInterface
