package com.talronor.clm.mobile.telmedex.redemption.basket.data.model.realm

import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.realm.TelmedexReward

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TelmedexBasketItem(
    @PrimaryKey
    override var id: String = "",
    var _reward: TelmedexReward? = null,
    override var quantity: Int = 1
) : RealmObject(), TelmedexBasketDataContract.TelmedexBasketItem {

    override var reward: TelmedexRewardDataContract.TelmedexReward?
        get() = _reward
        set(value) {
            // The setter takes the interface type, but only the Realm class TelmedexReward can be
            // stored in _reward. Any other implementation, or null, throws
            // IllegalArgumentException.
            require(value is TelmedexReward)
            _reward = value
        }

}
