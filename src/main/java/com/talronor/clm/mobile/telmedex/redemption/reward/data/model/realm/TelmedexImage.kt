/*
 * Realm-stored image reference implementing the reward data contract's image interface; with no
 * primary key, Realm does not enforce unique imageId values.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import io.realm.RealmObject

open class TelmedexImage(override var imageId: String = "",
                        override var name: String = "",
                        override var type: String = ""
): RealmObject(), TelmedexRewardDataContract.TelmedexImage {}
