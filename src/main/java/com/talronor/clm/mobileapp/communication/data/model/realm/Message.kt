/*
 * Persists a message in Realm while exposing it through the contract Message interface that other
 * code reads.
 */
package com.talronor.clm.mobileapp.communication.data.model.realm

import com.talronor.clm.mobileapp.communication.data.model.Message as ContractMessage
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open, with a default for every parameter, so Realm can subclass it and build instances without
 * arguments; id is the primary key.
 */
open class Message(
    @PrimaryKey
    override var id: Long = 0,
    override var status: String = "",
    override var name: String = "",
    override var description: String = "",
    override var date: String = "",
    override var isRead: Int = -1,
    override var messageType: Int = -1,
    override var checked: Boolean = false
) : RealmObject(), ContractMessage
