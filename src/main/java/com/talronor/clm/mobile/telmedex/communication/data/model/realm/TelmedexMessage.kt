/*
 * Stores a message in Realm. The default for every constructor argument gives Realm the
 * no-argument constructor it needs. Because id is the primary key, two messages with the same id
 * share one record.
 */
package com.talronor.clm.mobile.telmedex.communication.data.model.realm

import com.talronor.clm.mobile.telmedex.communication.data.model.TelmedexMessageDataContract
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexMessage(
    @PrimaryKey override var id: Long = 0L,
    override var status: String = "",
    override var subject: String = "",
    override var messageBody: String = "",
    override var sendDate: String = "",
    override var sendDateLong: Long = 0L,
    override var messageType: Int = -1,
    override var channel: String = ""
): RealmObject(),
TelmedexMessageDataContract.TelmedexMessage
