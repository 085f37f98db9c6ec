package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the reward details view model.
 */
class TelmedexRewardDetailsModelTypeRef : TypeReference<TelmedexRewardContract.TelmedexRewardDetailsViewModel>()
