/*
 * Registers every Realm model class in this library as a single Realm library module.
 */
package com.talronor.clm.mobile.telmedex.util.realm

import io.realm.annotations.RealmModule

@RealmModule(
    allClasses = true,
    library = true
)
class TelmedexRealmModule
