package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Keyed on the filter view model contract nested in TelmedexRewardContract.
 */
class TelmedexRewardFilterViewModelType: TypeReference<TelmedexRewardContract.TelmedexRewardFilterViewModel>()
