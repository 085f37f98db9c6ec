/*
 * Persists the local notification record in Realm. The defaults make a new record use the
 * singleton id, with zero counter and state, not running, an empty code and no last date.
 */
package com.talronor.clm.mobile.telmedex.util.realm.notification

import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract.TelmedexLocalNotification
import com.talronor.clm.mobileapp.core.util.SINGLETON_ID

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

/**
 * The class is open because Realm subclasses model classes, and every parameter has a default so a
 * no-argument constructor exists.
 */
open class TelmedexLocalNotificationRealm(
        @PrimaryKey override var id: Long = SINGLETON_ID,
        override var counter: Int = 0,
        override var isRunning: Boolean = false,
        override var code: String = "",
        override var state: Int = 0,
        override var dateLastNotification: Date? = null
): RealmObject(), TelmedexLocalNotification {
}
