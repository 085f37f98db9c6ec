/*
 * Realm-stored comment record that implements the reward data contract's comment interface; the
 * empty-string defaults give Realm the no-argument constructor it requires.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm

import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import io.realm.RealmObject

open class TelmedexComment(override var id: String = "",
                          override var author: String = "",
                          override var text: String = ""
): RealmObject(), TelmedexRewardDataContract.TelmedexComment {}
