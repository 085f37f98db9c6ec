/*
 * Realm library module that includes every Realm model class of this library.
 */
package com.talronor.clm.mobileapp.member.data.model.realm

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class MemberRealmModule
