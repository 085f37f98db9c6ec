/*
 * Realm library module covering every Realm model class in this module.
 */
package com.talronor.clm.mobileapp.communication.data

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class CommunicationRealmModule
