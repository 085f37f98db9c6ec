/*
 * Realm library module registering every Realm model class in this library.
 */
package com.talronor.clm.mobileapp.fulfillment.data.model.realm

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class FulFillmentRealmModule
