/*
 * Realm library module that includes every Realm model class of this library.
 */
package com.talronor.clm.mobileapp.transaction.data.model.realm

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class TransactionRealmModule
