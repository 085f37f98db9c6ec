/*
 * Realm-persisted lottery prize that implements the shared prize interface, keeping every value,
 * quantity included, as a String. Constructor arguments default to empty strings and are copied
 * into the overridden properties by the init block.
 */
package com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.realm

import io.realm.RealmObject

open class TelmedexLotteryPrizeList(name: String = "", description: String = "", imageId: String = "",
                                   quantity: String = "", type: String = ""): RealmObject(), com.talronor.clm.mobile.telmedex.redemption.lottery.data.model.TelmedexLotteryPrizeList {
    
    override var name: String = ""
    
    override var description: String = ""
    
    override var imageId: String = ""
    
    override var quantity: String = ""
    
    override var type: String = ""
    
    /**
     * The all-default parameters also give Kotlin a no-argument constructor, which Realm needs
     * when it creates instances itself.
     */
    init {
        this.name = name
        this.description = description
        this.imageId = imageId
        this.quantity = quantity
        this.type = type
    }
}
