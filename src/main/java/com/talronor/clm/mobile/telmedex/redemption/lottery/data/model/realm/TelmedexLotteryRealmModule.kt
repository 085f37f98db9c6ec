/*
 * Registers every RealmObject class in this library as one Realm library module.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class TelmedexLotteryRealmModule {
}
