/*
 * Groups every Realm model class of this library into one library module.
 */
package com.talronor.clm.mobileapp.location.data.model.realm

import io.realm.annotations.RealmModule

/**
 * An app's Realm configuration must list this module to store these classes.
 */
@RealmModule(library = true, allClasses = true)
class LocationRealmModule
