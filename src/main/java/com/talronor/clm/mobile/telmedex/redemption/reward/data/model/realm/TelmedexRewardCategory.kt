/*
 * Stores a reward category as a Realm object keyed by code, implementing the contract's category
 * interface. Defaults let it be built without arguments, with imageId defaulting to "0".
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexRewardCategory(
    @PrimaryKey override var code: String = "",
    override var description: String = "",
    override var imageId: String  = "0",
    override var name: String = "",
    override var shortDescription: String = "",
    override var parentCategory: String = ""
) : RealmObject(), TelmedexRewardDataContract.TelmedexRewardCategory
