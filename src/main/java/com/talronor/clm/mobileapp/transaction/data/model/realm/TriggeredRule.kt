/*
 * Realm class with no fields, stored only as an implementation of the marker interface.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.RealmObject

open class TriggeredRule : RealmObject(), com.talronor.clm.mobileapp.transaction.data.model.TriggeredRule
